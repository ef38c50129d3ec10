/*
 * Builds a SQL environment from a DDL script. initSQLEnv parses the stored text, collects
 * use-database, create-schema, create-table, variable declarations and table-returning function
 * statements, including ones nested in other statements, and replays them in script order. A
 * replayed use-database statement changes the current catalog or schema, and later statements read
 * that value when they qualify one- and two-part names, so statement order in the script matters.
 * Tables and their column names go into the inherited environment.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.stmt.TCreateSchemaSqlStatement;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TUseDatabase;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateFunction;
import evriro.gsqlparser.stmt.mssql.TMssqlDeclare;
import evriro.gsqlparser.util.SQLUtil;

import java.util.ArrayList;
import java.util.List;

public class TDDLSQLEnv extends TSQLEnv {

    /**
     * Script to load; when it is null, initSQLEnv returns without parsing.
     */
    private String sql;
    /**
     * Set by use-database statements. While unset, the name getters fall back to the environment
     * defaults, then to DEFAULT.
     */
    private String globalDatabase = null;
    private String globalSchema = null;
    /**
     * Becomes true only after at least one collected statement has been replayed.
     */
    private boolean init = false;

    public boolean isInit(){
        return init;
    }

    public TDDLSQLEnv(EDbVendor dbVendor,String sql){
        super( dbVendor);
        this.sql = sql;
    }

    @Override
    public void initSQLEnv(){
        // Locks on this instance, so a caller that waited sees init already set and returns
        // without parsing again.
        synchronized ( this ){
            if (sql == null){
                return;
            }
            if (init) return;

            // A new parser for the environment's vendor parses the whole script on each call that
            // gets past the checks above.
            TGSqlParser sqlparser = new TGSqlParser(getDBVendor());
            sqlparser.sqltext = sql;
            sqlparser.parse();
            List<TCustomSqlStatement> stmts = new ArrayList<TCustomSqlStatement>();

            if (sqlparser.sqlstatements != null){
                // Top-level statements are scanned in order and matches are appended depth first,
                // so the list keeps script order.
                for(int j=0;j<sqlparser.sqlstatements.size();j++){
                    TCustomSqlStatement stmt = sqlparser.sqlstatements.get(j);
                    extractDDLStmts(stmts,stmt);
                }
            }

            if (!stmts.isEmpty()){
                for(int j=0;j<stmts.size();j++){
                    TCustomSqlStatement stmt = stmts.get(j);
                    analyzeSQLEnv(stmt);
                }
                // Only set when something was collected, so a script with no matching statements
                // is parsed again on every call.
                init = true;
            }

            stmts.clear();
        }
    }

    /**
     * Adds a statement of a handled kind to the list. Only a statement of no handled kind has its
     * nested statements searched, so DDL inside a block is found, but the children of a matched
     * statement are not. A create-function without return table definitions falls through to the
     * nested search.
     */
    private void extractDDLStmts(List<TCustomSqlStatement> stmts,TCustomSqlStatement stmt){
        if (stmt instanceof TUseDatabase){
            //    use database ...
            stmts.add(stmt);
        }else if (stmt instanceof TCreateSchemaSqlStatement){
            stmts.add(stmt);
        }else if (stmt instanceof TCreateTableSqlStatement){
            stmts.add(stmt);
        }else if (stmt instanceof TMssqlDeclare){
            stmts.add(stmt);
        }else if (stmt instanceof TMssqlCreateFunction
                && ((TMssqlCreateFunction) stmt).getReturnTableDefinitions() != null){
            // mssql create function, return table definition
            stmts.add(stmt);
        }else if (stmt.getStatements() != null && stmt.getStatements().size() > 0){
            // search the nested statements
            for(int i=0;i<stmt.getStatements().size();i++){
                // Recursion follows statement nesting to any depth.
                TCustomSqlStatement nestedStmt = stmt.getStatements().get(i);
                extractDDLStmts(stmts,nestedStmt);
            }
        }
    }

    /**
     * Dispatches each collected statement by its runtime type; a create-function reaching here has
     * return table definitions because extractDDLStmts filtered it.
     */
    private void analyzeSQLEnv(TCustomSqlStatement stmt){
        if (stmt instanceof TUseDatabase){
            TUseDatabase useDatabase = (TUseDatabase)stmt;
            analyzeUseDatabase(useDatabase);
        }else if (stmt instanceof TMssqlDeclare){
            TMssqlDeclare declare = (TMssqlDeclare)stmt;
            analyzeMssqlDeclare(declare);
        }else if (stmt instanceof TMssqlCreateFunction){
            TMssqlCreateFunction createFunction = (TMssqlCreateFunction)stmt;
            analyzeMssqlCreateFunction(createFunction);
        }else if (stmt instanceof TCreateSchemaSqlStatement){
            TCreateSchemaSqlStatement createSchema = (TCreateSchemaSqlStatement)stmt;
            analyzeCreateSchema(createSchema);
        }else if (stmt instanceof TCreateTableSqlStatement){
            TCreateTableSqlStatement createTable = (TCreateTableSqlStatement)stmt;
            analyzeCreateTable(createTable);
        }
    }

    private void analyzeCreateTable(TCreateTableSqlStatement createTable){
        // A create-table with an empty table list is skipped. Otherwise the table is added even
        // without a column list, and column definitions with no column name are passed over.
        if (createTable.getTables() != null && createTable.getTables().size() > 0){
            TObjectName tableName = createTable.getTableName();
            TSQLTable table = addTableToSQLEnv(tableName);
            if (createTable.getColumnList() != null){
                for(int i=0;i<createTable.getColumnList().size();i++){
                    TColumnDefinition column = createTable.getColumnList().getColumn(i);
                    if (column != null && column.getColumnName() != null){
                        TObjectName columnName = column.getColumnName();
                        addTableColumnToSQLEnv(table,columnName);
                    }
                }
            }
        }
    }

    /**
     * The use target counts as a schema if getSQLSchema with false returns one for it. A one-part
     * name is first qualified with the current database: with database db1, use sales looks up
     * db1.sales. Otherwise the name is registered as a catalog and becomes the current database.
     */
    private void analyzeUseDatabase(TUseDatabase useDatabase){
        TObjectName databaseName = useDatabase.getDatabaseName();
        if (databaseName == null) return;
        String qualifiedSchemaName = databaseName.toString();
        if (getNumberOfPart(databaseName) == 1){
            qualifiedSchemaName = getGlobalDatabaseName() + "." + qualifiedSchemaName;
        }
        // The unqualified name is what gets stored as the current schema.
        if (getSQLSchema(qualifiedSchemaName,false) != null){
            // use a schema name as the database
            globalSchema = databaseName.toString();
        }else{
            // use a catalog name as the database
            String catalogName = databaseName.toString();
            getSQLCatalog(catalogName,true);
            globalDatabase = catalogName;
        }
    }

    /**
     * Counts the dot-separated parts of the name's text, so db.dbo.t gives 3.
     */
    private int getNumberOfPart(TObjectName name){
        return name.toString().split("\\.").length;
    }

    /**
     * A one-part schema name is prefixed with the current database, so create schema s under db1
     * asks for db1.s.
     */
    private void analyzeCreateSchema(TCreateSchemaSqlStatement createSchema){
        TObjectName schemaName = createSchema.getSchemaName();
        if (schemaName != null){
            String qualifiedSchemaName = schemaName.toString();
            if (getNumberOfPart(schemaName) == 1){
                qualifiedSchemaName = getGlobalDatabaseName() + "." + qualifiedSchemaName;
            }
            getSQLSchema(qualifiedSchemaName,true);
        }
    }

    /**
     * Order is the last use-database catalog, then the environment's default catalog, then
     * DEFAULT.
     */
    private String getGlobalDatabaseName(){
        if (! SQLUtil.isEmpty(globalDatabase)){
            return globalDatabase;
        }
        if (! SQLUtil.isEmpty(getDefaultCatalogName())){
            return getDefaultCatalogName();
        }
        // DEFAULT is registered as a catalog before names are built on it.
        getSQLCatalog("DEFAULT",true);
        return "DEFAULT";
    }

    /**
     * Uses the same fallback order as the database name, but DEFAULT is returned without
     * registering a schema.
     */
    private String getGlobalSchemaName(){
        if (! SQLUtil.isEmpty(globalSchema)){
            return globalSchema;
        }
        if (! SQLUtil.isEmpty(getDefaultSchemaName())){
            return getDefaultSchemaName();
        }
        return "DEFAULT";
    }

    /**
     * Only a function with both a return table variable and return column definitions is loaded.
     * The variable name becomes the table name, qualified like any other table.
     */
    private void analyzeMssqlCreateFunction(TMssqlCreateFunction createFunction){
        if (createFunction.getReturnTableVaraible() != null
                && createFunction.getReturnTableDefinitions() != null
        ){
            // create function XXX() returns @table_variable table (...)
            TObjectName tableName = createFunction.getReturnTableVaraible();
            TSQLTable table = addTableToSQLEnv(tableName);

            for(int j=0;j<createFunction.getReturnTableDefinitions().size();j++){
                TTableElement tableElement = createFunction.getReturnTableDefinitions().getTableElement(j);
                TColumnDefinition column = tableElement.getColumnDefinition();
                if (column != null && column.getColumnName() != null){
                    TObjectName columnName = column.getColumnName();
                    addTableColumnToSQLEnv(table,columnName);
                }
            }
        }
    }

    private void addTableColumnToSQLEnv(TSQLTable table, TObjectName columnName){
        table.addColumn( columnName.getColumnNameOnly() );
    }

    /**
     * Pads a name to three parts using the current database and schema. Under db1 and dbo, t and
     * dbo.t both become db1.dbo.t, while names of three or more parts are used as written.
     */
    private TSQLTable addTableToSQLEnv(TObjectName tableName){
        String qualifiedTableName = tableName.toString();
        if (getNumberOfPart( tableName ) == 1){
            qualifiedTableName = getGlobalDatabaseName() + "." + getGlobalSchemaName() + "." + qualifiedTableName;
        }else if (getNumberOfPart(tableName) == 2){
            qualifiedTableName = getGlobalDatabaseName() + "." + qualifiedTableName;
        }

        TSQLTable table = addTable(qualifiedTableName,true);
        return table;
    }

    private void analyzeMssqlDeclare(TMssqlDeclare declare){
        // declare @table_variable table (a int, b int)
        TDeclareVariableList variables = declare.getVariables();
        if (variables == null) return;
        for(int i=0;i<variables.size();i++){
            TDeclareVariable variable = variables.getDeclareVariable(i);
            // Scalar variables have no table definition and are skipped.
            if (variable.getTableTypeDefinitions() == null || variable.getTableTypeDefinitions().size() == 0)
                continue;
            TObjectName tableName = variable.getVariableName();
            TSQLTable table = addTableToSQLEnv(tableName);

            TTableElementList columns = variable.getTableTypeDefinitions();
            for(int j=0;j<columns.size();j++){
                TTableElement tableElement = columns.getTableElement(j);
                TColumnDefinition column = tableElement.getColumnDefinition();
                if (column != null && column.getColumnName() != null){
                    TObjectName columnName = column.getColumnName();
                    addTableColumnToSQLEnv(table,columnName);
                }
            }
        }
    }

}
