/*
 * Builds a small lineage model in memory and checks what ProcessUtility and
 * DataFlowAnalyzer.getSimpleDataflow make of it. The field initializers and the instance block
 * create tables a, b and c, result set rs, processes p1 and p2, and three column relations:
 * a.x->rs.x and rs.x->c.x under p1, and b.y->c.y under p2. JUnit Jupiter makes a new instance for
 * each test by default, so every test starts from this model and may extend it. Results are
 * compared as strings built by relations().
 */
package evriro.gsqlparser.dlineage;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.xml.column;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.process;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relation;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.dataflow.model.xml.targetColumn;
import evriro.gsqlparser.dlineage.util.ProcessUtility;
import evriro.gsqlparser.dlineage.util.XML2Model;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProcessUtilityTest {
    private final DataFlowAnalyzer analyzer = new DataFlowAnalyzer("", EDbVendor.dbvoracle, true);
    private final dataflow df = new dataflow();
    /**
     * One counter numbers tables, columns, processes and relations alike, so ids follow
     * declaration order: a=1, a.x=2, b=3, b.y=4, c=5, c.x=6, c.y=7, rs=8, rs.x=9, p1=10, p2=11,
     * then relations 12 to 14.
     */
    private int ids;
    private final table a = add(df.getTables(), "a", "x");
    private final table b = add(df.getTables(), "b", "y");
    private final table c = add(df.getTables(), "c", "x", "y");
    private final table rs = add(df.getResultsets(), "rs", "x");
    private final process p1 = process("p1");
    private final process p2 = process("p2");

    {
        // Instance blocks run after the field initializers above them, so the tables and processes
        // already exist here.
        flow(a, 0, rs, 0, p1);
        flow(rs, 0, c, 0, p1);
        flow(b, 0, c, 1, p2);
    }

    /**
     * The list passed in decides whether the table acts as a table, a result set or a variable;
     * column order gives the index that flow() takes.
     */
    private table add(List<table> list, String name, String... columns) {
        table t = new table();
        t.setId(String.valueOf(++ids));
        t.setName(name);
        for (String name1 : columns) {
            column col = new column();
            col.setId(String.valueOf(++ids));
            col.setName(name1);
            t.getColumns().add(col);
        }
        list.add(t);
        return t;
    }

    private process process(String name) {
        process p = new process();
        p.setId(String.valueOf(++ids));
        p.setName(name);
        // These three values become the last three CSV fields, e.g. p1 gives insert p1, hashp1,
        // procp1.
        p.setType("insert " + name);
        p.setQueryHashId("hash" + name);
        p.setProcedureName("proc" + name);
        df.getProcesses().add(p);
        return p;
    }

    /**
     * Picks the columns by index and copies their ids and names and their tables' ids and names;
     * relations keep call order, which the expected lists rely on.
     */
    private void flow(table from, int fromColumn, table to, int toColumn, process p) {
        sourceColumn source = new sourceColumn();
        source.setId(from.getColumns().get(fromColumn).getId());
        source.setColumn(from.getColumns().get(fromColumn).getName());
        source.setParent_id(from.getId());
        source.setParent_name(from.getName());
        targetColumn target = new targetColumn();
        target.setId(to.getColumns().get(toColumn).getId());
        target.setColumn(to.getColumns().get(toColumn).getName());
        target.setParent_id(to.getId());
        target.setParent_name(to.getName());
        relation r = new relation();
        r.setId(String.valueOf(++ids));
        r.setType("fdd");
        r.setProcessId(p.getId());
        r.setTarget(target);
        r.getSources().add(source);
        df.getRelations().add(r);
    }

    /** "a->p1" for table-level relations, "a.x->c.x@processId" for column-level ones. */
    private static List<String> relations(dataflow flow) {
        List<String> result = new ArrayList<String>();
        for (relation r : flow.getRelations()) {
            List<String> sources = new ArrayList<String>();
            for (sourceColumn s : r.getSources()) {
                sources.add(s.getColumn() == null ? s.getSource_name() : s.getParent_name() + "." + s.getColumn());
            }
            targetColumn t = r.getTarget();
            result.add(String.join(",", sources) + "->" + (t.getColumn() == null ? t.getTarget_name()
                    : t.getParent_name() + "." + t.getColumn() + "@" + r.getProcessId()));
        }
        return result;
    }

    @Test
    void tableLevelLineageGoesThroughProcesses() {
        dataflow result = ProcessUtility.generateTableLevelLineage(analyzer, df);
        // a reaches c only through rs, so the result set is dropped and each process stands as a
        // node between its source and target tables.
        assertEquals(List.of("a->p1", "p1->c", "b->p2", "p2->c"), relations(result));
        for (table t : result.getTables()) {
            assertTrue(t.getColumns().isEmpty());
        }
        // The input model is left unchanged.
        assertEquals(3, df.getRelations().size());
        assertEquals(2, c.getColumns().size());
    }

    private static final String HEADER = "source_db;source_schema;source_table;source_column;target_db;"
            + "target_schema;target_table;target_column;process_type;process_hashid;procedure_names\n";

    @Test
    void csvHasOneLinePerTablePair() {
        // a's path through rs collapses to a single a.x to c.x line, and db and schema read
        // default because the tables have none.
        assertEquals(HEADER + "default;default;a;x;default;default;c;x;insert p1;hashp1;procp1\n"
                + "default;default;b;y;default;default;c;y;insert p2;hashp2;procp2\n",
                ProcessUtility.generateTableLevelLineageCsv(analyzer, df));
    }

    @Test
    void csvListsOnlyTheSourceTablesOwnColumns() {
        // c.y <- b.y, rs.x (so a.x) in p2: the a line must not list y, nor the b line x.
        df.getRelations().get(2).getSources().add(df.getRelations().get(1).getSources().get(0));
        assertEquals(HEADER + "default;default;a;x;default;default;c;x;insert p1;hashp1;procp1\n"
                + "default;default;a;x;default;default;c;y;insert p2;hashp2;procp2\n"
                + "default;default;b;y;default;default;c;y;insert p2;hashp2;procp2\n",
                ProcessUtility.generateTableLevelLineageCsv(analyzer, df));
    }

    @Test
    void mainConvertsTheSavedZip(@TempDir Path dir) throws Exception {
        // main gets no arguments; the input is placed under this name relative to the child's
        // working directory, where the output is later read.
        File in = dir.resolve("C:/Users/demo/Desktop/"
                + "e091bfbe0f4178ffbcff4711751a119ec06087c9723be51a26c3a1b6b120acf8.dataflow.zip").toFile();
        assertTrue(in.getParentFile().mkdirs());
        // Written as a saved dataflow is, with the attributes parent_id, parent_name and so on.
        try (InputStream xml = getClass().getResourceAsStream("saved.dataflow.xml");
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(in))) {
            // Closing the zip before the child starts leaves a complete archive for main to read.
            zip.putNextEntry(new ZipEntry("saved.dataflow.xml"));
            xml.transferTo(zip);
        }
        File log = dir.resolve("log.txt").toFile();
        // Runs main in a separate JVM with this JVM's java binary and class path, in the temporary
        // directory, with all output in log.txt.
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ProcessUtility.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        assertTrue(child.waitFor(2, TimeUnit.MINUTES));
        // The log is the failure message, so an exception in main shows in the report.
        assertEquals(0, child.exitValue(), Files.readString(log.toPath()));
        File out = dir.resolve("D:\\1.zip").toFile();
        assertEquals(List.of("crm.customers->Query Insert-1", "Query Insert-1->dw.sales", "crm.orders->Query Insert-1"),
                relations(XML2Model.loadXML(dataflow.class, out)));
        // relations() ignores ids, so the raw XML is checked for them directly.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(out))) {
            zip.getNextEntry();
            String text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("source_id=\"1\" source_name=\"crm.customers\"")
                    && text.contains("target_id=\"7\" target_name=\"dw.sales\""), text);
        }
    }

    @Test
    void simpleDataflowFollowsVariablesAndSurvivesCycles() {
        // v gets ids 15 and 16 and sits between a and c: a.x->v.z under p1, then v.z->c.y under
        // p2.
        table v = add(df.getVariables(), "v", "z");
        flow(a, 0, v, 0, p1);
        flow(v, 0, c, 1, p2);
        // A self-relation on rs.x forms a cycle that the walk must still get out of.
        flow(rs, 0, rs, 0, p1);
        // With true the variable keeps its two hops while rs is still collapsed; the original
        // relations come first.
        assertEquals(List.of("a.x->c.x@" + p1.getId(), "b.y->c.y@" + p2.getId(), "a.x->v.z@" + p1.getId(),
                "v.z->c.y@" + p2.getId()), relations(analyzer.getSimpleDataflow(df, true)));
        // With false variables collapse as well: a.x reaches c.y through v, and the joined
        // relation carries p2, the process of the hop into c.y.
        dataflow simple = analyzer.getSimpleDataflow(df, false);
        assertEquals(List.of("a.x->c.x@" + p1.getId(), "b.y->c.y@" + p2.getId(), "a.x->c.y@" + p2.getId()),
                relations(simple));
        assertTrue(simple.getVariables().isEmpty() && simple.getResultsets().isEmpty());
    }
}
