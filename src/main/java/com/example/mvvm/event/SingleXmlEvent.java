/*
 * Mutable holder that carries an XML name, a string and an XmlItem together; each field starts
 * null and is read and written only through plain getters and setters.
 */
package com.example.mvvm.event;

public class SingleXmlEvent {
    private String xmlName;
    private String str;
    private XmlItem xmlItem;

    public String getXmlName() {
        return xmlName;
    }

    public void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public XmlItem getXmlItem() {
        return xmlItem;
    }

    public void setXmlItem(XmlItem xmlItem) {
        this.xmlItem = xmlItem;
    }
}
