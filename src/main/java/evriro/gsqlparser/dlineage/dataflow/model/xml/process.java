/*
 * One process of a data flow, held as five XML attributes; relations point at it through
 * processId. getSimpleDataflow copies each attribute by hand, so a field added here must also be
 * copied there or it is missing from simplified output.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * The statement or procedure through which data flows.
 */
public class process {
    /**
     * Matched by a relation's processId; nothing here checks that ids are unique.
     */
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String name;
    @XmlAttribute
    private String type;
    @XmlAttribute
    private String queryHashId;
    @XmlAttribute
    private String procedureName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQueryHashId() {
        return queryHashId;
    }

    public void setQueryHashId(String queryHashId) {
        this.queryHashId = queryHashId;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }
}
