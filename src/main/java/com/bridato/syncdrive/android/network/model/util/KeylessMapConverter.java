/*
 * Converts between a flat XML element and a string map for the Simple XML framework, mapping each
 * child element's tag to a key and its text to the value, both when reading and when writing.
 */
package com.bridato.syncdrive.android.network.model.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.Node;
import org.simpleframework.xml.stream.NodeException;
import org.simpleframework.xml.stream.OutputNode;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uses the node's name and value as the key value pair.
 */
public class KeylessMapConverter implements Converter<Map<String, String>> {

	    public Map<String, String> read(InputNode parent) throws Exception {
	        Map<String, String> map = new HashMap<String, String>(); 
	        Node next; 
	         		
	        // Children are read until getNext returns null, so an element with no children yields
	        // an empty map; a repeated tag overwrites the earlier entry, keeping only the last
	        // value.
	        while ((next = parent.getNext()) != null) {
	        	map.put(next.getName(), next.getValue());
	        }
	        return map;
	    } 

	    public void write(OutputNode node, Map<String, String> value) throws Exception {
	        // Children are written in the iteration order of the given map.
	        for (Map.Entry<String, String> entry : value.entrySet()) {
	            OutputNode child = node.getChild(entry.getKey());
	            child.setValue(entry.getValue());
	        }
	    }

}
