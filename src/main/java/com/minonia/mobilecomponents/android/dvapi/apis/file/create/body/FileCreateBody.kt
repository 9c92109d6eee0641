/*
 * Serializes a list of FileCreateModel into the XML body of a file-creation request. getXml builds
 * a DOM document whose root files element declares the default namespace and the a and dvi
 * prefixes, appends one file element per model and renders the result to a string. Rendering runs
 * two transforms into the same writer. The first writes only the declaration of an empty document,
 * and the second writes the real content with the declaration turned off. Each call creates a new
 * document and transformer.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create.body

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml.XmlBody
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml.XmlBodyArguments
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel

import java.io.StringWriter

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.w3c.dom.Document
import org.w3c.dom.Element

internal class FileCreateBody
internal constructor(
    private val files: List<FileCreateModel>,
    xmlBodyArguments: XmlBodyArguments,
) : XmlBody(xmlBodyArguments) {

    // also() fills the container before let renders. The element passed to let is ignored because
    // renderDocument serializes the whole document, whose root was appended in
    // createFilesContainer.
    override fun getXml(): String =
        createXmlDocument()
            .let { document ->
                createFilesContainer(document)
                    .also { filesElement -> addFilesIntoContainer(document, files, filesElement) }
                    .let { renderDocument(document) }
            }

    private fun createXmlDocument(): Document =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

    /**
     * Writes the XML declaration of an empty standalone document into [result] first,
     * then disables the declaration so the actual content can follow it.
     */
    @Throws(TransformerException::class)
    private fun createXmlTransformer(result: StreamResult): Transformer {
        // This empty document exists only to produce the declaration. Its standalone flag is set
        // before the first transform because that transform is the one that writes the
        // declaration.
        val document = createXmlDocument()
        val transformer = TransformerFactory.newInstance().newTransformer()
        document.xmlStandalone = true
        // Two-space indentation stays in force for the second transform in renderDocument, so the
        // real content is indented too.
        transformer.setOutputProperty("indent", "yes")
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        transformer.setOutputProperty("omit-xml-declaration", "no")
        transformer.transform(DOMSource(document), result)
        // Turning the declaration off here stops the second transform, which writes into the same
        // result, from emitting a second declaration.
        transformer.setOutputProperty("omit-xml-declaration", "yes")
        return transformer
    }

    // The same result object must go to createXmlTransformer and to transform, so that the
    // declaration and the content land in one writer, in that order.
    private fun renderDocument(document: Document): String {
        document.xmlStandalone = true
        val writer = StringWriter()
        val result = StreamResult(writer)
        createXmlTransformer(result).transform(DOMSource(document), result)
        return writer.toString()
    }

    // The root is appended before its attributes are set. The namespaces are plain xmlns
    // attributes on an element created without a namespace, so they are written out as given.
    private fun createFilesContainer(document: Document): Element =
        document.createElement(XMLTAGNAMEFILES)
            .also {
                document.appendChild(it)
                it.setAttribute(XML_ATTR_XMLNS, XML_ATTR_XMLNS_DV_VALUE)
                it.setXmlnsAttribute(XML_ATTR_XMLNS_A, XML_ATTR_XMLNS_A_VALUE)
                it.setXmlnsAttribute(XML_ATTR_XMLNS_DVI, XML_ATTR_XMLNS_DVI_VALUE)
            }

    private fun Element.setXmlnsAttribute(prefix: String, namespace: String) {
        setAttribute("xmlns:$prefix", namespace)
    }

    private fun addFilesIntoContainer(
        document: Document,
        files: List<FileCreateModel>,
        filesElement: Element,
    ) = files.forEach { filesElement.appendChild(fileItemToElement(document, it)) }

    // Children are appended in a fixed order: name, size, parentPath, checksum, contentToken, then
    // every systemAttribute and finally every clientAttribute. Only the name is CDATA. The other
    // values are text nodes escaped by the transformer.
    private fun fileItemToElement(document: Document, fileItem: FileCreateModel): Element =
        document
            .createElement(XMLTAGNAMEFILE)
            .also {
                it.appendChild(cdataToElement(document, XMLTAGNAMENAME, fileItem.name))
                it.appendChild(stringToElement(document, XMLTAGNAMESIZE, fileItem.size.toString()))
                it.appendChild(stringToElement(document, XMLTAGNAMEPARENTPATH, fileItem.parentPath))
                it.appendChild(stringToElement(document, XMLTAGNAMECHECKSUM, fileItem.checksum))
                it.appendChild(stringToElement(document, XMLTAGNAMECONTENTTOKEN, fileItem.contentToken))
                addSystemAttributes(it, document, fileItem.systemAttributes)
                addClientAttributes(it, document, fileItem.clientAttributes)
            }

    // CDATA keeps characters such as < or & in the name unescaped in the output.
    private fun cdataToElement(document: Document, tagName: String, value: String): Element =
        document
            .createElement(tagName)
            .also { it.appendChild(document.createCDATASection(value)) }

    // Plain elements use the empty default map. addAttributes passes one entry to set the name
    // attribute.
    private fun stringToElement(
        document: Document,
        tagName: String,
        value: String,
        attributes: Map<String, String> = emptyMap(),
    ): Element =
        document
            .createElement(tagName)
            .also { element ->
                element.appendChild(document.createTextNode(value))
                attributes.forEach { (attributeName, attributeValue) ->
                    element.setAttribute(attributeName, attributeValue)
                }
            }

    private fun addSystemAttributes(
        fileElement: Element,
        document: Document,
        systemAttributes: Map<String, String>,
    ) {
        addAttributes(XMLTAGNAMESYSTEMATTR, fileElement, document, systemAttributes)
    }

    private fun addClientAttributes(
        fileElement: Element,
        document: Document,
        clientAttributes: Map<String, String>,
    ) {
        addAttributes(XMLTAGNAMECLIENTATTR, fileElement, document, clientAttributes)
    }

    // Each map entry becomes one child of the file element, in the map's iteration order. For
    // example, "mtime" to "123" with tag systemAttribute yields <systemAttribute
    // name="mtime">123</systemAttribute>. An empty map adds nothing. Client attributes come
    // through here with their own tag.
    private fun addAttributes(
        tagName: String,
        fileElement: Element,
        document: Document,
        systemAttributes: Map<String, String>,
    ) {
        systemAttributes.forEach { (attributeName, attributeValue) ->
            fileElement.appendChild(
                stringToElement(document, tagName, attributeValue, mapOf(XML_ATTR_NAME to attributeName)),
            )
        }
    }

    interface Factory {

        fun create(files: List<FileCreateModel>): FileCreateBody
    }

    private companion object {

        private const val XML_ATTR_XMLNS = "xmlns"
        private const val XML_ATTR_XMLNS_A = "a"
        private const val XML_ATTR_XMLNS_DVI = "dvi"
        private const val XML_ATTR_XMLNS_DV_VALUE = "http://dv.bridato.com/ns/1.0"
        private const val XML_ATTR_XMLNS_A_VALUE = "http://alternate.bridato.com/ns/1.0"
        private const val XML_ATTR_XMLNS_DVI_VALUE = "http://internal.dv.bridato.com/ns/1.0"
        private const val XML_ATTR_NAME = "name"

        private const val XMLTAGNAMEFILES = "files"
        private const val XMLTAGNAMEFILE = "file"
        private const val XMLTAGNAMENAME = "name"
        private const val XMLTAGNAMESIZE = "size"
        private const val XMLTAGNAMEPARENTPATH = "parentPath"
        private const val XMLTAGNAMECHECKSUM = "checksum"
        private const val XMLTAGNAMECLIENTATTR = "clientAttribute"
        private const val XMLTAGNAMESYSTEMATTR = "systemAttribute"
        private const val XMLTAGNAMECONTENTTOKEN = "contentToken"
    }
}
