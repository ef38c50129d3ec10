/*
 * Root of the data flow model that XML2Model loads and saves and that getSimpleDataflow reads and
 * rebuilds. Six lists hold the same table shape, told apart only by their element name, so a view
 * differs from a table only by which list holds it. Relations link columns of these objects by id,
 * and processes name the statement behind a relation.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of a saved data flow. Every list starts empty and stays so when the XML lacks it.
 */
@XmlRootElement
public class dataflow {
    /**
     * Each table id is what source and target parent_ids point at; getSimpleDataflow keeps a
     * relation only when its target's parent_id is the id of a kept object.
     */
    @XmlElement(name = "table")
    private List<table> tables = new ArrayList<table>();
    @XmlElement(name = "view")
    private List<table> views = new ArrayList<table>();
    @XmlElement(name = "path")
    private List<table> paths = new ArrayList<table>();
    @XmlElement(name = "stage")
    private List<table> stages = new ArrayList<table>();
    /**
     * Variables are copied into the simple form only when keepVariables is set; otherwise flows
     * through their columns are traced back like result sets.
     */
    @XmlElement(name = "variable")
    private List<table> variables = new ArrayList<table>();
    /**
     * Result sets never appear in the simplified form; getSimpleDataflow follows fdd relations
     * through their columns back to kept sources.
     */
    @XmlElement(name = "resultset")
    private List<table> resultsets = new ArrayList<table>();
    @XmlElement(name = "relation")
    private List<relation> relations = new ArrayList<relation>();
    @XmlElement(name = "process")
    private List<process> processes = new ArrayList<process>();

    public List<table> getTables() {
        return tables;
    }

    /**
     * Setters replace the list itself; a list set to null makes getSimpleDataflow fail, since it
     * iterates every list without a check.
     */
    public void setTables(List<table> tables) {
        this.tables = tables;
    }

    public List<table> getViews() {
        return views;
    }

    public void setViews(List<table> views) {
        this.views = views;
    }

    public List<table> getPaths() {
        return paths;
    }

    public void setPaths(List<table> paths) {
        this.paths = paths;
    }

    public List<table> getStages() {
        return stages;
    }

    public void setStages(List<table> stages) {
        this.stages = stages;
    }

    public List<table> getVariables() {
        return variables;
    }

    public void setVariables(List<table> variables) {
        this.variables = variables;
    }

    public List<table> getResultsets() {
        return resultsets;
    }

    public void setResultsets(List<table> resultsets) {
        this.resultsets = resultsets;
    }

    public List<relation> getRelations() {
        return relations;
    }

    public void setRelations(List<relation> relations) {
        this.relations = relations;
    }

    public List<process> getProcesses() {
        return processes;
    }

    public void setProcesses(List<process> processes) {
        this.processes = processes;
    }
}
