/*
 * Parses XML text with dom4j and returns the root element's data as a string. On a parse failure
 * it prints the stack trace and returns the input unchanged.
 */
package com.dorvoro.gps.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DomHelper {
    public static String doParser(String xml)
    {
        try {
            Document document = DocumentHelper.parseText(xml);

            Element element = document.getRootElement();
            return element.getData().toString();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return xml;
    }
}
