/*
 * Column object owned by a SQL function. The constructor builds it with that function's
 * environment and the column name, keeps the owning function for getSqlTableFunction, and marks
 * its data object type as a column.
 */
package evriro.gsqlparser.sqlenv;

public class TFunctoinColumn extends TSQLObject
{
	private TSQLFunction sqlTableFunction;

	public TSQLFunction getSqlTableFunction( )
	{
		return sqlTableFunction;
	}

	public TFunctoinColumn( TSQLFunction sqlFunction
			, String columnName )
	{
		super( sqlFunction.getSqlEnv( ), columnName );
		sqlTableFunction = sqlFunction;
		dataObjectType = ESQLDataObjectType.dotColumn;
	}
}
