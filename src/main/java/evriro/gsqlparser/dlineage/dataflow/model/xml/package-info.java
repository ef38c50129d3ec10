/**
 * JAXB model of a saved data flow: scalar fields are attributes, lists are elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
