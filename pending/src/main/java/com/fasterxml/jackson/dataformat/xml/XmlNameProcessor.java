package com.fasterxml.jackson.dataformat.xml;

import java.io.Serializable;

/**
 * Interface for dynamic renaming of element and attribute names.
 */
public interface XmlNameProcessor extends Serializable {
    /**
     * Called with a mutable name holder; implementations rename by writing its fields in place
     * rather than returning a value.
     */
    void encodeName(XmlName xmlName);

    void decodeName(XmlName xmlName);

    final class XmlName {
        public String prefix;
        public String localName;
    }
}
