/*
 * Turns column-level lineage held in a dataflow model into table-level lineage, either as a
 * rewritten dataflow or as semicolon-separated CSV text. Both paths start the same way. They get a
 * simplified flow from the analyzer, unless the caller says the input is already simple. They then
 * drop every relation whose type is not "fdd" and group the remaining column relations by source
 * table id, target table id and process id. New ids come from a counter seeded from the last
 * relation id of the passed instance. The dataflow path then empties table columns and routes each
 * table pair through its process node. The CSV path instead folds the column names of each group
 * into one sorted line. Relation lists and column lists are changed in place on the simplified
 * dataflow, which is the passed instance itself when isSimple is true.
 */
package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.DataFlowAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.process;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relation;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.dataflow.model.xml.targetColumn;
import evriro.gsqlparser.util.SQLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stateless holder of static helpers. Every method reads and writes only the dataflow objects
 * passed to it.
 */
public class ProcessUtility {
    /**
     * Default form: self-lineage is dropped, and the analyzer is asked to simplify the input
     * first.
     */
    public static dataflow generateTableLevelLineage(DataFlowAnalyzer analyzer, dataflow instance) {
        return generateTableLevelLineage(analyzer, instance, true, false);
    }

    /**
     * Default CSV form with the same flags. It returns null when the simplified flow has no tables
     * or the instance has no relations.
     */
    public static String generateTableLevelLineageCsv(DataFlowAnalyzer analyzer, dataflow instance) {
        return generateTableLevelLineageCsv(analyzer, instance, true, false);
    }

    /**
     * csv columns:
     * source_db;source_schema;source_table;source_column;target_db;target_schema;target_table;target_column;process_type;process_hashid;procedure_names
     */
    private static String generateTableLevelLineageCsv(DataFlowAnalyzer analyzer, dataflow instance, boolean ignoreSelfLineage, boolean isSimple) {
        StringBuilder buffer=new StringBuilder();
        // The header is written before the try block, so a caught failure still returns at least
        // this one line.
        buffer.append("source_db;source_schema;source_table;source_column;target_db;target_schema;target_table;target_column;process_type;process_hashid;procedure_names\n");

        try {
            dataflow simple = instance;
            if (!isSimple) {
                simple = analyzer.getSimpleDataflow(instance, true);
            }
            // A null table list ends the method with null, not with a header-only string.
            if (simple.getTables() == null) {
                return null;
            }
            //find the max id, for the table-level one.
            List<relation> relations = instance.getRelations();
            // The count is taken from the passed instance, not the simplified flow, because the id
            // seed below must lie above the ids the instance already uses.
            if (relations == null || relations.size() == 0) {
                return null;
            }
            // Seed for new ids. The last relation id is cut at the first '-', its underscores are
            // removed, and the result is parsed and multiplied by 100. For example "_12-3" gives
            // "_12", then "12", then a seed of 1200. An id that does not parse throws, which the
            // catch turns into a header-only result.
            int maxId = Integer.parseInt(relations.get(relations.size() - 1).getId().split("\\-")[0].replace("_", "")) * 100;

            //remove all non fdd field relations.
            Iterator<relation> iter = simple.getRelations().iterator();
            // Non-"fdd" relations are removed from the simplified flow's own list, so the caller's
            // object loses them too.
            while (iter.hasNext()) {
                relation relation = iter.next();
                if (!"fdd".equals(relation.getType())) {
                    iter.remove();
                }
            }
            //create table level relations, based on fdd relations. This is the table to table relations.
            Map<Pair3<String, String, String>, Set<relation>> tableRelationMap = new LinkedHashMap<Pair3<String, String, String>, Set<relation>>();
            List<relation> tableRelations = new ArrayList<relation>();
            iter = simple.getRelations().iterator();
            while (iter.hasNext()) {
                relation relation = iter.next();
                // Relations missing sources, a target or a process id add nothing to any group.
                if (relation.getSources() != null && relation.getTarget() != null && relation.getProcessId() != null) {
                    // The table-level endpoint is the parent of the target column. A column with
                    // no parent id is skipped.
                    String targetId = relation.getTarget().getParent_id();
                    if (SQLUtil.isEmpty(targetId)) {
                        continue;
                    }
                    for (sourceColumn sourceColumn : relation.getSources()) {
                        String sourceId = sourceColumn.getParent_id();
                        if (SQLUtil.isEmpty(sourceId)) {
                            continue;
                        }
                        // With ignoreSelfLineage, a column feeding a column of the same table does
                        // not create a table pair.
                        if (ignoreSelfLineage && sourceId.equals(targetId)) {
                            continue;
                        }

                        // Group key in the order source table, target table, process. One column
                        // relation with sources in two tables joins two groups.
                        Pair3<String, String, String> tableRelationPair = new Pair3<String, String, String>(sourceId, targetId, relation.getProcessId());
                        if (!tableRelationMap.containsKey(tableRelationPair)) {
                            relation tableRelation = new relation();

                            targetColumn targetTable = new targetColumn();
                            // Each new group uses three ids in turn, one each for target, source
                            // and relation. From a seed of 1200 they are 1201, 1202 and 1203.
                            maxId++;
                            targetTable.setId(String.valueOf(maxId));
                            targetTable.setTarget_id(targetId);
                            targetTable.setTarget_name(relation.getTarget().getParent_name());
                            tableRelation.setTarget(targetTable);
                            sourceColumn sourceTale = new sourceColumn();
                            maxId++;
                            sourceTale.setId(String.valueOf(maxId));
                            sourceTale.setSource_id(sourceId);
                            sourceTale.setSource_name(sourceColumn.getParent_name());
                            tableRelation.setSources(Arrays.asList(sourceTale));
                            tableRelation.setType("fdd");
                            maxId++;
                            tableRelation.setId(String.valueOf(maxId));
                            tableRelation.setProcessId(relation.getProcessId());
                            tableRelations.add(tableRelation);

                            // The map value collects every column relation of the group, so that
                            // their column names can be joined into one CSV line later.
                            tableRelationMap.put(tableRelationPair, new LinkedHashSet<relation>());
                        }

                        tableRelationMap.get(tableRelationPair).add(relation);
                    }
                }
            }

            //collect all tables, paths, stages, variables and views.
            List<table> tables = new ArrayList<table>();
            // Paths, stages, variables and views are looked up by id the same way as tables, so
            // any of them can appear as a CSV source or target.
            if (simple.getTables() != null) {
                tables.addAll(simple.getTables());
            }
            if (simple.getPaths() != null) {
                tables.addAll(simple.getPaths());
            }
            if (simple.getStages() != null) {
                tables.addAll(simple.getStages());
            }
            if (simple.getVariables() != null) {
                tables.addAll(simple.getVariables());
            }
            if (simple.getViews() != null) {
                tables.addAll(simple.getViews());
            }

            //find the tables by id.
            Map<String, table> tableMap = new HashMap<String, table>();
            // If two entries share an id, the one collected later wins the lookup.
            for (Iterator<table> tableIter = tables.iterator(); tableIter.hasNext(); ) {
                table table = tableIter.next();
                tableMap.put(table.getId(), table);
            }

            //find the process by id.
            Map<String, process> processMap = new HashMap<String, process>();
            // The process list is not checked for null here, unlike in the dataflow method. A null
            // list throws, and the catch leaves only the header.
            for (Iterator<process> processIter = simple.getProcesses().iterator(); processIter.hasNext(); ) {
                process process = processIter.next();
                processMap.put(process.getId(), process);
            }

            // The TreeSet sorts the data lines and drops identical ones. Lines are appended only
            // after this loop ends, so a failure in the loop leaves just the header. A relation
            // whose table is not listed gives no line; one whose process is not listed gives a line
            // with empty process fields.
            Set<String> lineSet=new TreeSet<String>();
            for (Pair3<String, String, String> key : tableRelationMap.keySet()) {
                String sourceId = key.first;
                String targetId = key.second;
                String processId = key.third;
                table sourceTable = tableMap.get(sourceId);
                table targetTable = tableMap.get(targetId);
                process process = processMap.get(processId);
                if (sourceTable == null || targetTable == null) {
                    continue;
                }

                // An empty or missing database name is written as "default". Schemas below follow
                // the same rule.
                String source_db = "default";
                if (! SQLUtil.isEmpty(sourceTable.getDatabase()) ) {
                    source_db = sourceTable.getDatabase();
                }
                String source_schema = "default";
                if (! SQLUtil.isEmpty(sourceTable.getSchema()) ) {
                    source_schema = sourceTable.getSchema();
                }
                String source_table = sourceTable.getTableNameOnly();
                Set<relation> processRelations=tableRelationMap.get(key);
                // LinkedHashSet keeps first-seen order and drops repeated column names within the
                // group.
                Set<String> sourceColumns=new LinkedHashSet<>();
                Set<String> targetColumns=new LinkedHashSet<>();
                for(relation relation:processRelations){
                    for (sourceColumn column:relation.getSources()) {
                        // Only source columns whose parent is this group's source table are taken.
                        // A relation that also reads another table leaves that table's columns to
                        // its own group.
                        if (sourceId.equals(column.getParent_id())) {
                            sourceColumns.add(column.getColumn());
                        }
                    }
                    // Each column relation adds its one target column, so the target list is the
                    // union of the group's targets.
                    targetColumns.add(relation.getTarget().getColumn());
                }

                String target_db = "default";
                if (! SQLUtil.isEmpty(targetTable.getDatabase()) ) {
                    target_db = targetTable.getDatabase();
                }
                String target_schema = "default";
                if (! SQLUtil.isEmpty(targetTable.getSchema()) ) {
                    target_schema = targetTable.getSchema();
                }
                String target_table = targetTable.getTableNameOnly();
                String process_type = process == null ? "" : process.getType();
                String process_hashid = process == null ? "" : process.getQueryHashId();
                String procedure_names = process == null ? "" : process.getProcedureName();
                // The procedure name "batchQueries" is written as an empty field.
                if ("batchQueries".equals(procedure_names)) {
                    procedure_names="";
                }
                //source_db;source_schema;source_table;source_column;target_db;target_schema;target_table;target_column;process_type;process_hashid;procedure_names
                StringBuilder temp=new StringBuilder();
                // Example: a source table orders in database sales, with empty schema and columns
                // id and amt, feeding table fact in database dw, schema public, column order_id,
                // gives "sales;default;orders;id,amt;dw;public;fact;order_id;" followed by the
                // three process fields.
                temp.append(source_db).append(";")
                        .append(source_schema)
                        .append(";").append(source_table)
                        .append(";").append(String.join(",",sourceColumns))
                        .append(";")
                        .append(target_db)
                        .append(";")
                        .append(target_schema)
                        .append(";")
                        .append(target_table)
                        .append(";")
                        .append(String.join(",",targetColumns))
                        .append(";")
                        .append(process_type)
                        .append(";")
                        .append(process_hashid)
                        .append(";")
                        .append(procedure_names)
                        .append("\n");
                // Two groups that differ only by process id but print the same fields produce one
                // line here.
                lineSet.add(temp.toString());
            }
            // Lines come out in String natural order, so the text does not follow relation order.
            for(String lineKey: lineSet){
                buffer.append(lineKey);
            }
        } catch (Exception e) {
            // Failure is only reported on stderr. The caller still gets a string and cannot tell a
            // failed run from an empty one.
            System.err.println("Generate table level csv failed.");
            e.printStackTrace();
        }
        return  buffer.toString();
    }

    /**
     * Builds the table-level dataflow. Relations become table-to-process and process-to-table
     * edges, and tables lose their columns. Any exception returns the passed instance.
     */
    public static dataflow generateTableLevelLineage(DataFlowAnalyzer analyzer, dataflow instance, boolean ignoreSelfLineage, boolean isSimple) {
        try {
            dataflow simple = instance;
            if (!isSimple) {
                simple = analyzer.getSimpleDataflow(instance, true);
            }
            if (simple.getTables() == null) {
                // With no tables, the simplified flow is returned unchanged, still holding column
                // relations of every type.
                return simple;
            }
            //find the max id, for the table-level one.
            List<relation> relations = instance.getRelations();
            if (relations == null || relations.size() == 0) {
                // Same guard as the CSV path, but the flow is returned instead of null.
                return simple;
            }
            // Same id seed as the CSV path. For example a last id of "7" starts new ids above 700.
            int maxId = Integer.parseInt(relations.get(relations.size() - 1).getId().split("\\-")[0].replace("_", "")) * 100;

            /*
              Bind source table -> process -> target table based relations and processes.
              This will let us to know that, which source tables are grouped into which process, and which process output to which target table.

              Process source tables & target table based relations.
                a -> process1
                b -> process1
                c -> process2
                process1 -> d
                process2 -> e
             */
            //remove all non fdd field relations.
            Iterator<relation> iter = simple.getRelations().iterator();
            while (iter.hasNext()) {
                relation relation = iter.next();
                // Type filtering happens in place before grouping, so only "fdd" relations can
                // reach the table level.
                if (!"fdd".equals(relation.getType())) {
                    iter.remove();
                }
            }
            //create table level relations, based on fdd relations. This is the table to table relations.
            Map<Pair3<String, String, String>, relation> tableRelationMap = new LinkedHashMap<Pair3<String, String, String>, relation>();
            List<relation> tableRelations = new ArrayList<relation>();

            iter = simple.getRelations().iterator();
            while (iter.hasNext()) {
                relation relation = iter.next();
                if (relation.getSources() != null && relation.getTarget() != null && relation.getProcessId() != null) {
                    String targetId = relation.getTarget().getParent_id();
                    if (SQLUtil.isEmpty(targetId)) {
                        continue;
                    }
                    for (sourceColumn sourceColumn : relation.getSources()) {
                        String sourceId = sourceColumn.getParent_id();
                        if (SQLUtil.isEmpty(sourceId)) {
                            continue;
                        }
                        if (ignoreSelfLineage && sourceId.equals(targetId)) {
                            continue;
                        }

                        Pair3<String, String, String> tableRelationPair = new Pair3<String, String, String>(sourceId, targetId, relation.getProcessId());
                        // Only the first column relation of a triple creates a table relation.
                        // Later ones with the same source, target and process add nothing.
                        if (!tableRelationMap.containsKey(tableRelationPair)) {
                            relation tableRelation = new relation();

                            targetColumn targetTable = new targetColumn();
                            maxId++;
                            targetTable.setId(String.valueOf(maxId));
                            targetTable.setTarget_id(targetId);
                            targetTable.setTarget_name(relation.getTarget().getParent_name());
                            tableRelation.setTarget(targetTable);
                            sourceColumn sourceTale = new sourceColumn();
                            maxId++;
                            sourceTale.setId(String.valueOf(maxId));
                            sourceTale.setSource_id(sourceId);
                            sourceTale.setSource_name(sourceColumn.getParent_name());
                            tableRelation.setSources(Arrays.asList(sourceTale));
                            tableRelation.setType("fdd");
                            maxId++;
                            tableRelation.setId(String.valueOf(maxId));
                            tableRelation.setProcessId(relation.getProcessId());
                            tableRelations.add(tableRelation);

                            // The stored value is the new table relation. The map is used only to
                            // test whether the triple was seen.
                            tableRelationMap.put(tableRelationPair, tableRelation);
                        }
                    }
                }
            }

            //remove the original relations, set it to the table-level relations.
            simple.getRelations().clear();
            // The column relations are now replaced by table relations, so later steps read only
            // source-table to target-table edges.
            simple.getRelations().addAll(tableRelations);
            //remove all columns in simple
            List<table> tables = new ArrayList<table>();
            if (simple.getTables() != null) {
                tables.addAll(simple.getTables());
            }
            if (simple.getPaths() != null) {
                tables.addAll(simple.getPaths());
            }
            if (simple.getStages() != null) {
                tables.addAll(simple.getStages());
            }
            if (simple.getVariables() != null) {
                tables.addAll(simple.getVariables());
            }
            if (simple.getViews() != null) {
                tables.addAll(simple.getViews());
            }
            // Column lists of every collected table-like object are emptied, so the output holds
            // only table nodes.
            for (table table : tables) {
                table.getColumns().clear();
            }
            // Without a process list, the flow keeps plain table-to-table relations with ids taken
            // from the counter.
            if (simple.getProcesses() == null) {
                return simple;
            }
            //find the tables by id.
            Map<String, table> tableMap = new HashMap<String, table>();
            // The table map is filled but not read in the rest of this method.
            for (Iterator<table> tableIter = tables.iterator(); tableIter.hasNext(); ) {
                table table = tableIter.next();
                tableMap.put(table.getId(), table);
            }

            //find the process by id.
            Map<String, process> processMap = new HashMap<String, process>();
            // Process lookup by id. Its key set decides which table relations get split below.
            for (Iterator<process> processIter = simple.getProcesses().iterator(); processIter.hasNext(); ) {
                process process = processIter.next();
                processMap.put(process.getId(), process);
            }

            /*
             * generate process based relations.
             *   a -> process1
             *   process1 -> b
             */
            Map<String, relation> processRelations = new LinkedHashMap<String, relation>();
            // Each table relation is split into two: source -> process and process -> target. The
            // table relation itself is removed as it is consumed, so only the process relations
            // and the table relations without a listed process remain at the end.
            iter = simple.getRelations().iterator();
            while (iter.hasNext()) {
                relation relation = iter.next();
                // A relation whose process is not listed stays a plain table-to-table relation.
                if (!processMap.containsKey(relation.getProcessId())) {
                    continue;
                }

                //a -> process
                relation beforeRelation = new relation();
                // The new relation shares the source list and its sourceColumn objects with the
                // table relation. The id change at the next step therefore alters those same
                // objects.
                beforeRelation.setSources(relation.getSources());
                beforeRelation.setType("fdd");
                maxId++;
                // Ids are drawn from the counter even when the relation is later dropped as a
                // duplicate, so the final ids can have gaps.
                beforeRelation.setId(String.valueOf(maxId));

                targetColumn targetProcess = new targetColumn();
                maxId++;
                targetProcess.setId(String.valueOf(maxId));
                targetProcess.setTarget_id(relation.getProcessId());
                targetProcess.setTarget_name(processMap.get(relation.getProcessId()).getName());
                beforeRelation.setTarget(targetProcess);

                // Each table relation has exactly one source, so the key has one segment. Process
                // "p1" and source table "t5" give "p1:t5:p1".
                String key = targetProcess.getTarget_id();
                if (beforeRelation.getSources() != null) {
                    for (sourceColumn sourceColumn : beforeRelation.getSources()) {
                        key += ":" + sourceColumn.getSource_id() + ":" + relation.getProcessId();
                    }
                }

                if (!processRelations.containsKey(key)) {
                    // Only the kept relation has its endpoint ids replaced by the ids of the table
                    // and process they point to. Tables a to d and a to e through p1 therefore
                    // leave a single a-to-p1 edge.
                    beforeRelation.getTarget().setId(beforeRelation.getTarget().getTarget_id());
                    if (beforeRelation.getSources() != null) {
                        for (sourceColumn sourceColumn : beforeRelation.getSources()) {
                            sourceColumn.setId(sourceColumn.getSource_id());
                        }
                    }
                    processRelations.put(key, beforeRelation);
                }

                //process -> b
                relation afterRelation = new relation();
                // The target object of the table relation is reused, so the table id written at
                // the next step lands on it directly.
                afterRelation.setTarget(relation.getTarget());
                afterRelation.setType("fdd");
                maxId++;
                afterRelation.setId(String.valueOf(maxId));

                sourceColumn sourceProcess = new sourceColumn();
                maxId++;
                sourceProcess.setId(String.valueOf(maxId));
                sourceProcess.setSource_id(relation.getProcessId());
                sourceProcess.setSource_name(processMap.get(relation.getProcessId()).getName());
                afterRelation.setSources(Arrays.asList(sourceProcess));

                // Key for the process-to-table edge. Target table "d" reached through process "p1"
                // gives "d:p1:p1", which collapses edges from several sources into one.
                key = relation.getTarget().getTarget_id();
                key += (":" + sourceProcess.getSource_id() + ":" + relation.getProcessId());
                if (!processRelations.containsKey(key)) {
                    // As with the source side, endpoint ids are set to the referenced table and
                    // process ids. Two edges with the same endpoints can therefore share ids.
                    afterRelation.getTarget().setId(afterRelation.getTarget().getTarget_id());
                    sourceProcess.setId(sourceProcess.getSource_id());
                    processRelations.put(key, afterRelation);
                }
                // The consumed table relation is removed through the iterator, which the loop can
                // do while it is walking the list.
                iter.remove();
            }

            // Process edges are added after the loop ends, because adding them during iteration
            // would disturb the iterator over the same list.
            simple.getRelations().addAll(processRelations.values());

            return simple;
        } catch (Exception e) {
            System.err.println("Generate table level process failed.");
            e.printStackTrace();
            // On failure, the result is the caller's instance, not the partly rewritten simplified
            // flow. With isSimple true that is the same object, which may already have been
            // altered.
            return instance;
        }

    }

    /**
     * Manual run: loads a zipped dataflow model from a local file, converts it with the default
     * table-level options and saves the result to another file.
     */
    public static void main(String[] args) {
        dataflow dataflow = XML2Model.loadXML(dataflow.class, new File("C:/Users/demo/Desktop/e091bfbe0f4178ffbcff4711751a119ec06087c9723be51a26c3a1b6b120acf8.dataflow.zip"));
        DataFlowAnalyzer dataFlowAnalyzer = new DataFlowAnalyzer("", EDbVendor.dbvoracle, true);
        // The two-argument form is used, so the loaded model is simplified by the analyzer before
        // conversion.
        dataflow dataflow1 = ProcessUtility.generateTableLevelLineage(dataFlowAnalyzer, dataflow);
        XML2Model.saveXML(dataflow1, new File("D:\\1.zip"));
    }

}
