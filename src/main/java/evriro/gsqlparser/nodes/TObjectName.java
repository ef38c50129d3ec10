/*
 * Builds a dotted name from tokens appended one at a time. The node's start token stays at the
 * first part, and its end token moves to each new part. toString and getColumnNameOnly read the
 * parts, turning a string-literal part into its value. The object type defaults to unknown, and
 * the source table stays null until set from outside.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A name of one or more dot-separated parts, such as db.schema.object. A part written as a string
 * literal stands for its value without the quotes.
 */
public class TObjectName extends TParseTreeNode {

    private EDbObjectType dbObjectType = EDbObjectType.unknown;
    /**
     * Empty after the no-argument constructor until a part is appended.
     */
    private final List<TSourceToken> parts = new ArrayList<TSourceToken>();
    private TTable sourceTable;

    public TObjectName() {
    }

    public TObjectName(EDbObjectType dbObjectType, TSourceToken token) {
        this.dbObjectType = dbObjectType;
        appendPart(token);
    }

    public void appendPart(TSourceToken part) {
        // Only the first part sets the start token, so the node spans from the first part to the
        // latest one.
        if (parts.isEmpty()) setStartToken(part);
        parts.add(part);
        setEndToken(part);
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public TTable getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(TTable sourceTable) {
        this.sourceTable = sourceTable;
    }

    /**
     * The last part, e.g. c for t.c.
     */
    public String getColumnNameOnly() {
        // Requires at least one part: on an empty name, get(-1) throws IndexOutOfBoundsException.
        return partText(parts.get(parts.size() - 1));
    }

    private static String partText(TSourceToken part) {
        if (part.tokencode == TSourceToken.SCONST) {
            return part.getStringValue();
        }
        return part.astext;
    }

    @Override
    public String toString() {
        StringBuilder name = new StringBuilder();
        for (TSourceToken part : parts) {
            // A dot goes between parts and never before the first, so parts db, s and t give
            // db.s.t; separators in the source are not read.
            if (name.length() > 0) name.append('.');
            name.append(partText(part));
        }
        return name.toString();
    }
}
