/*
 * Models a table or view inside a schema as a named object with an optional definition text and an
 * ordered column list. Columns are added by name, skipped when one already matches, and listed
 * back as table-qualified strings.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

public class TSQLTable extends TSQLSchemaObject {
	private boolean isView = false;

	private String definition;

	public void setView(boolean view){
		isView = view;
	}

	public boolean isView(){
		return isView;
	}

	public void setDefinition(String definition){
		this.definition = definition;
	}

	public String getDefinition(){
		return this.definition;
	}

	public TSQLTable(TSQLSchema sqlSchema, String tableName){
		super(sqlSchema,tableName);
		// The object type stays dotTable even after setView(true); only the isView flag tells
		// views apart.
		this.dataObjectType = ESQLDataObjectType.dotTable;
	}

	public List<TSQLColumn> getColumnList() {
		return columnList;
	}

	private List<TSQLColumn> columnList = new ArrayList<TSQLColumn>();


	public void addColumn(String columnName){
	   if (!searchColumn(columnName))
		{
            columnList.add(new TSQLColumn(this,columnName));
		}
	}

	public  boolean searchColumn(String columnName){
		boolean isFound = false;
       for(TSQLColumn s : columnList)
		{
         	if (s.compareTo(columnName) == 0)
			 {
			   isFound = true;
               break;

			 }
		}
        return isFound;
	}

	public ArrayList<String> getColumns(){
		ArrayList<String> columns = new ArrayList<String>();
		for(TSQLColumn s : columnList)
		{
			// For example, table "orders" with column "id" yields "orders.id".
			columns.add(name+"."+s.name);
		}
		return columns;
	}

}
