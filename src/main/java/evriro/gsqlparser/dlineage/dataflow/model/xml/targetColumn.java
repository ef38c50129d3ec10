/*
 * The target end of a relation, all six values stored as XML attributes. getSimpleDataflow keeps a
 * relation only when parent_id names a kept object, and uses id to index the fdd relations flowing
 * into this column.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * A column (id, column, parent_id, parent_name), or a table or process (target_id, target_name).
 */
public class targetColumn {
    /**
     * Compared with sourceColumn ids: when a source lies in a dropped object, the fdd relations
     * whose target has that id supply its upstream sources.
     */
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String column;
    @XmlAttribute(name = "parent_id")
    private String parent_id;
    @XmlAttribute(name = "parent_name")
    private String parent_name;
    /**
     * Copied unchanged; never read when deciding what to keep.
     */
    @XmlAttribute(name = "target_id")
    private String target_id;
    @XmlAttribute(name = "target_name")
    private String target_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }
}
