/*
 * Table effect kinds named select, create and copy.
 */
package evriro.gsqlparser;

public enum ETableEffectType {
    tetSelect, tetCreate, tetCopy
}
