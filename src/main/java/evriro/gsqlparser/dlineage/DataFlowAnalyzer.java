package evriro.gsqlparser.dlineage;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.xml.column;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.process;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relation;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.dataflow.model.xml.targetColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data flow analysis of SQL text. For now it keeps its arguments and simplifies given data flows.
 */
public class DataFlowAnalyzer {
    private final String sql;
    private final EDbVendor vendor;
    private final boolean simpleOutput;

    public DataFlowAnalyzer(String sql, EDbVendor vendor, boolean simpleOutput) {
        this.sql = sql;
        this.vendor = vendor;
        this.simpleOutput = simpleOutput;
    }

    /**
     * Returns a new dataflow with copies of the tables, views, paths, stages, processes and (when
     * keepVariables) variables, and only the relations between their columns. A source in a result
     * set (or, without keepVariables, a variable) is replaced by what flows into it through "fdd"
     * relations, followed back to kept objects; sources elsewhere are dropped. Relations keep their
     * id, type and processId; one left with no sources is dropped. The instance is not changed.
     */
    public dataflow getSimpleDataflow(dataflow instance, boolean keepVariables) {
        dataflow simple = new dataflow();
        Set<String> kept = new HashSet<String>();
        copyTables(instance.getTables(), simple.getTables(), kept);
        copyTables(instance.getViews(), simple.getViews(), kept);
        copyTables(instance.getPaths(), simple.getPaths(), kept);
        copyTables(instance.getStages(), simple.getStages(), kept);
        Set<String> dropped = new HashSet<String>();
        copyTables(instance.getResultsets(), new ArrayList<table>(), dropped);
        copyTables(instance.getVariables(), keepVariables ? simple.getVariables() : new ArrayList<table>(),
                keepVariables ? kept : dropped);
        for (process process : instance.getProcesses()) {
            process copy = new process();
            copy.setId(process.getId());
            copy.setName(process.getName());
            copy.setType(process.getType());
            copy.setQueryHashId(process.getQueryHashId());
            copy.setProcedureName(process.getProcedureName());
            simple.getProcesses().add(copy);
        }

        // The fdd relations flowing into each column, by target column id.
        Map<String, List<relation>> flowsInto = new HashMap<String, List<relation>>();
        for (relation relation : instance.getRelations()) {
            if ("fdd".equals(relation.getType()) && relation.getTarget() != null) {
                flowsInto.computeIfAbsent(relation.getTarget().getId(), k -> new ArrayList<relation>()).add(relation);
            }
        }

        for (relation relation : instance.getRelations()) {
            targetColumn target = relation.getTarget();
            if (target == null || !kept.contains(target.getParent_id())) {
                continue;
            }
            Map<String, sourceColumn> sources = new LinkedHashMap<String, sourceColumn>();
            collectSources(relation.getSources(), kept, dropped, flowsInto, new HashSet<String>(), sources);
            if (sources.isEmpty()) {
                continue;
            }
            relation copy = new relation();
            copy.setId(relation.getId());
            copy.setType(relation.getType());
            copy.setProcessId(relation.getProcessId());
            targetColumn targetCopy = new targetColumn();
            targetCopy.setId(target.getId());
            targetCopy.setColumn(target.getColumn());
            targetCopy.setParent_id(target.getParent_id());
            targetCopy.setParent_name(target.getParent_name());
            targetCopy.setTarget_id(target.getTarget_id());
            targetCopy.setTarget_name(target.getTarget_name());
            copy.setTarget(targetCopy);
            copy.getSources().addAll(sources.values());
            simple.getRelations().add(copy);
        }
        return simple;
    }

    /**
     * Adds copies of the sources in kept objects to found, once per column id, and follows those in
     * dropped objects back. visited holds the dropped columns already followed, to end cycles.
     */
    private static void collectSources(List<sourceColumn> sources, Set<String> kept, Set<String> dropped,
            Map<String, List<relation>> flowsInto, Set<String> visited, Map<String, sourceColumn> found) {
        if (sources == null) {
            return;
        }
        for (sourceColumn source : sources) {
            String parentId = source.getParent_id();
            if (kept.contains(parentId)) {
                if (!found.containsKey(source.getId())) {
                    sourceColumn copy = new sourceColumn();
                    copy.setId(source.getId());
                    copy.setColumn(source.getColumn());
                    copy.setParent_id(parentId);
                    copy.setParent_name(source.getParent_name());
                    copy.setSource_id(source.getSource_id());
                    copy.setSource_name(source.getSource_name());
                    found.put(source.getId(), copy);
                }
            } else if (dropped.contains(parentId) && visited.add(source.getId())) {
                for (relation relation : flowsInto.getOrDefault(source.getId(), Collections.<relation>emptyList())) {
                    collectSources(relation.getSources(), kept, dropped, flowsInto, visited, found);
                }
            }
        }
    }

    /**
     * Adds a copy of each table, with its columns, to copies, and its id (if any) to ids.
     */
    private static void copyTables(List<table> tables, List<table> copies, Set<String> ids) {
        for (table table : tables) {
            table copy = new table();
            copy.setId(table.getId());
            copy.setName(table.getName());
            copy.setDatabase(table.getDatabase());
            copy.setSchema(table.getSchema());
            copy.setType(table.getType());
            for (column column : table.getColumns()) {
                column columnCopy = new column();
                columnCopy.setId(column.getId());
                columnCopy.setName(column.getName());
                copy.getColumns().add(columnCopy);
            }
            copies.add(copy);
            if (table.getId() != null) {
                ids.add(table.getId());
            }
        }
    }
}
