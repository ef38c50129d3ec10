/*
 * One column of a table entry, written as id and name XML attributes; getSimpleDataflow copies
 * both into every copied table.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;

public class column {
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String name;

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
}
