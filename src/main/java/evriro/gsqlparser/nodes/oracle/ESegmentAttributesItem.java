/*
 * Enumerates five segment attribute item kinds, one constant per kind.
 */
package evriro.gsqlparser.nodes.oracle;

public enum ESegmentAttributesItem{
	saPhysicalAttributes,
	saTablespace,
	saLogging,
	saKeyTableCompression,
	saSegmentCreation
}
