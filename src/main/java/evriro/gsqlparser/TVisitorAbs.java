package evriro.gsqlparser;

/**
 * Base of the visitors taken by the statements' iterate methods.
 */
public abstract class TVisitorAbs {
}
