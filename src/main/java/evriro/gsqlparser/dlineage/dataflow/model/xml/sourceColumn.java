/*
 * One source end of a relation, all six values stored as XML attributes. getSimpleDataflow uses
 * parent_id to decide whether the owning object is kept, traced back or ignored, and id both to
 * deduplicate and to find the relations flowing into this column.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * A column (id, column, parent_id, parent_name), or a table or process (source_id, source_name).
 */
public class sourceColumn {
    /**
     * Keys the deduplication map, so when two sources of one simplified relation share an id, only
     * the first is kept.
     */
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String column;
    /**
     * Matched against table ids; a source whose parent_id is in neither the kept nor the dropped
     * set is left out of simplified relations.
     */
    @XmlAttribute(name = "parent_id")
    private String parent_id;
    @XmlAttribute(name = "parent_name")
    private String parent_name;
    @XmlAttribute(name = "source_id")
    private String source_id;
    @XmlAttribute(name = "source_name")
    private String source_name;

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

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }
}
