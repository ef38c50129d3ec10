/*
 * Links source columns to a target column under a type and process, as XML attributes plus a
 * target child and repeated source elements. getSimpleDataflow indexes fdd relations by target id
 * and rebuilds each kept relation with a deduplicated source list.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow of the source columns into the target column, of a type such as "fdd".
 */
public class relation {
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String type;
    @XmlAttribute
    private String processId;
    /**
     * Unannotated, so with field access it maps to a target element; getSimpleDataflow skips a
     * relation that has none.
     */
    private targetColumn target;
    @XmlElement(name = "source")
    private List<sourceColumn> sources = new ArrayList<sourceColumn>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public targetColumn getTarget() {
        return target;
    }

    public void setTarget(targetColumn target) {
        this.target = target;
    }

    public List<sourceColumn> getSources() {
        return sources;
    }

    public void setSources(List<sourceColumn> sources) {
        this.sources = sources;
    }
}
