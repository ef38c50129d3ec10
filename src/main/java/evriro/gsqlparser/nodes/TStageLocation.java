package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * A stage such as @mystage/data/: the stage name and the path after it, if any.
 */
public class TStageLocation extends TParseTreeNode {

    private TObjectName stageName;
    private TSourceToken path;

    @Override
    public void init(Object stageName, Object path) {
        this.stageName = (TObjectName) stageName;
        this.path = (TSourceToken) path;
    }

    public TObjectName getStageName() {
        return stageName;
    }

    public TSourceToken getPath() {
        return path;
    }
}
