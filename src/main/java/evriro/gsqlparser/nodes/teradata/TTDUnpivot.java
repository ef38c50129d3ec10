/*
 * Parse tree node for an unpivot over a from-table reference. init stores the table reference and
 * three constant lists of column names, plus an optional alias list. doParse then resolves the
 * table and turns each constant into a column name linked to that table, so it must run after
 * init. The alias list is kept as constants only and never turned into names.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TTDUnpivot extends TParseTreeNode
{
	private TFromTable onTableRef;
	private TConstantList valueColumnsInString;
	private TConstantList unpivotColumnsInString;
	private TConstantList columnListInString;

	private TConstantList columnAliasListInString;

	public TObjectNameList getColumnList( )
	{
		return columnList;
	}

	public TObjectNameList getUnpivotColumns( )
	{
		return unpivotColumns;
	}

	public TTable getUnPivotTable( )
	{
		return unPivotTable;
	}

	public TConstantList getColumnAliasListInString( )
	{
		return columnAliasListInString;
	}

	public TConstantList getColumnListInString( )
	{
		return columnListInString;
	}

	public TConstantList getUnpivotColumnsInString( )
	{
		return unpivotColumnsInString;
	}

	public TConstantList getValueColumnsInString( )
	{
		return valueColumnsInString;
	}

	private TTable unPivotTable;

	/**
	 * These lists start empty and are filled only by doParse, so calling doParse a second time
	 * appends the same names again.
	 */
	private TObjectNameList valueColumns = new TObjectNameList();
	private TObjectNameList unpivotColumns = new TObjectNameList();
	private TObjectNameList columnList = new TObjectNameList();

	@Override
	public void doParse(TCustomSqlStatement psql, ESqlClause plocation)
	{
		// Resolves the stored from-table through the statement; the resulting table is what
		// getUnPivotTable returns.
		unPivotTable = psql.analyzeFromTable( onTableRef,true);

		// for a subquery, link the columns to its first table
		TTable refTable = unPivotTable;
		// For a subquery source, columns attach to the first table in the subquery's table list,
		// not to the subquery. For a subquery over t1 and t2, every column links to t1.
		if ( unPivotTable.getTableType() == ETableSource.subquery )
			refTable = unPivotTable.getSubquery().getTables( ).getTable( 0 );

		// Each constant's value token becomes a column name that is added to this node's list and
		// to the reference table's linked columns, and it points back to that table as its source.
		for(int i=0;i<valueColumnsInString.size();i++)
		{
			TConstant c = valueColumnsInString.getConstant(i);
			TObjectName nc = new TObjectName(EDbObjectType.column,c.getValueToken());
			valueColumns.addObjectName(nc);

			// link the columns to the table
			refTable.getLinkedColumns( ).addObjectName( nc );
			nc.setSourceTable(refTable);

		}
		for(int i=0;i<unpivotColumnsInString.size();i++)
		{
			TConstant c = unpivotColumnsInString.getConstant(i);
			TObjectName nc = new TObjectName(EDbObjectType.column,c.getValueToken());
			unpivotColumns.addObjectName(nc);

			// link the columns to the table
			refTable.getLinkedColumns( ).addObjectName( nc );
			nc.setSourceTable(refTable);

		}
		// The column list goes through the same steps as the two loops above, so every named
		// column in all three lists links to the same reference table.
		for(int i=0;i<columnListInString.size();i++)
		{
			TConstant c = columnListInString.getConstant(i);

			TObjectName nc = new TObjectName(EDbObjectType.column,c.getValueToken());
			columnList.addObjectName(nc);

			// link the columns to the table
			refTable.getLinkedColumns( ).addObjectName( nc );
			nc.setSourceTable(refTable);

		}
	}

	/**
	 * Casts and stores the table reference and the three column-name lists; the alias list stays
	 * null.
	 */
	@Override
	public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
		this.onTableRef = (TFromTable)arg1;
		this.valueColumnsInString = (TConstantList)arg2;
		this.unpivotColumnsInString = (TConstantList)arg3;
		this.columnListInString = (TConstantList)arg4;
	}

	/**
	 * Calls the four-argument form first, then stores the alias list.
	 */
	@Override
	public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		this.init(arg1,arg2,arg3,arg4);
		this.columnAliasListInString = (TConstantList)arg5;
	}

	@Override
	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	@Override
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}
}
