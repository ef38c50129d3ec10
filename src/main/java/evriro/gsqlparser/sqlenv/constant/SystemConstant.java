package evriro.gsqlparser.sqlenv.constant;

/**
 * Interface String fields are compile-time constants inlined into callers, so changing them means
 * recompiling those callers.
 */
public interface SystemConstant {
    //this name of this service
    String name = "grabit";

    //this version of this service
    String version = "v1.7.0";
}
