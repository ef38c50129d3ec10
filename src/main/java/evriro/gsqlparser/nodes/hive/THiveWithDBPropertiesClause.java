/*
 * Keeps the list of name/value expressions passed to init. If init is not called, the getter
 * returns null; an argument of another type throws ClassCastException.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * WITH DBPROPERTIES ('name'='value', ...): each pair is a comparison expression.
 */
public class THiveWithDBPropertiesClause extends TParseTreeNode {

    private TExpressionList nameValueList;

    @Override
    public void init(Object nameValueList) {
        this.nameValueList = (TExpressionList) nameValueList;
    }

    public TExpressionList getNameValueList() {
        return nameValueList;
    }
}
