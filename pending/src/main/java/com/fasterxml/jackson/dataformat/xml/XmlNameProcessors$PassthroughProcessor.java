/*
 * Implements name processing that leaves every XmlName unchanged: both encodeName and decodeName
 * have empty bodies, so prefix and localName keep whatever values they had.
 */
package com.fasterxml.jackson.dataformat.xml;

/**
 * Passthrough name processor implementation.
 */
class XmlNameProcessors$PassthroughProcessor implements XmlNameProcessor {
    private static final long serialVersionUID = 1L;

    public XmlNameProcessors$PassthroughProcessor() {}

    @Override
    public void encodeName(XmlName xmlName) {}

    @Override
    public void decodeName(XmlName xmlName) {}
}
