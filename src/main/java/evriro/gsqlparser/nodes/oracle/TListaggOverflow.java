/*
 * Parse tree node for the overflow options of a list aggregation. It holds whether overflow raises
 * an error or truncates, an optional truncation indicator expression, and separate with-count and
 * without-count flags. Visiting reports only this node to the visitor, never the indicator
 * expression.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TListaggOverflow extends TParseTreeNode
{

	/**
	 * Values for on_overflow_type; nothing in this class checks that a stored value is one of
	 * them.
	 */
	public static final int ON_OVERFLOW_ERROR = 1;
	public static final int ON_OVERFLOW_TRUNCATE = 2;

	private TExpression truncation_indicator;

	/**
	 * A null dummy returns before st1 is read, so both flags stay as they were.
	 */
	public void setWithCount( TDummy dummy )
	{
		if ( dummy == null )
			return;
		// Compares st1's text ignoring case: with sets withCount, without sets withoutCount, and
		// any other word changes neither flag.
		if ( dummy.st1.toString( ).equalsIgnoreCase( "with" ) )
		{
			withCount = true;
		}
		else if ( dummy.st1.toString( ).equalsIgnoreCase( "without" ) )
		{
			withoutCount = true;
		}
	}

	public void setTruncation_indicator( TExpression truncation_indicator )
	{
		this.truncation_indicator = truncation_indicator;
	}

	public TExpression getTruncation_indicator( )
	{
		return truncation_indicator;
	}

	/**
	 * The two flags are independent, so the setters can leave both true at once.
	 */
	private boolean withCount = false;
	private boolean withoutCount = false;

	public void setWithCount( boolean isWithCount )
	{
		withCount = isWithCount;
	}

	public void setWithoutCount( boolean isWithoutCount )
	{
		withoutCount = isWithoutCount;
	}

	public boolean isWithCount( )
	{
		return withCount;
	}

	public boolean isWithoutCount( )
	{
		return withoutCount;
	}


	public void setOn_overflow_type(int on_overflow_type)
	{
		this.on_overflow_type = on_overflow_type;
	}

	public int getOn_overflow_type()
	{
		return on_overflow_type;
	}

	/**
	 * Defaults to ON_OVERFLOW_ERROR until setOn_overflow_type changes it.
	 */
	private int on_overflow_type = ON_OVERFLOW_ERROR;

	@Override
	public void accept( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}

	/**
	 * Does the same as accept.
	 */
	@Override
	public void acceptChildren( TParseTreeVisitor v )
	{
		v.preVisit( this );
		v.postVisit( this );
	}
}
