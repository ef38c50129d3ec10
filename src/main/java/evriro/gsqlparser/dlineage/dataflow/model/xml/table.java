/*
 * One object of a data flow with its columns; the same shape serves tables, views, paths, stages,
 * variables and result sets, told apart by the dataflow list that holds it. Scalar fields are XML
 * attributes and columns are repeated column elements.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A table, view, path, stage, variable or result set, with its columns.
 */
public class table {
    /**
     * Source and target parent_ids refer to this id; a null id is still copied but never recorded
     * as kept or dropped.
     */
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String name;
    @XmlAttribute
    private String database;
    @XmlAttribute
    private String schema;
    @XmlAttribute
    private String type;
    @XmlElement(name = "column")
    private List<column> columns = new ArrayList<column>();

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

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The last dot-separated part of the name: "db.sch.t" gives "t".
     */
    public String getTableNameOnly() {
        // With no dot, lastIndexOf gives -1 and the whole name comes back; "a.b." gives an empty
        // string.
        return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    public List<column> getColumns() {
        return columns;
    }

    public void setColumns(List<column> columns) {
        this.columns = columns;
    }
}
