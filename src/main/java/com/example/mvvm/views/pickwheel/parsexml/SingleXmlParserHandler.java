/*
 * A SAX handler that adds one SingleXmlModel per matching start tag; read the list with
 * getDataList once parsing has finished.
 */
package com.example.mvvm.views.pickwheel.parsexml;

import com.example.mvvm.views.pickwheel.model.SingleXmlModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects, in document order, the name attribute of every element called labelName, e.g.
 * label "item" in &lt;items&gt;&lt;item name="A"/&gt;&lt;item name="B"/&gt;&lt;/items&gt;.
 */
public class SingleXmlParserHandler extends DefaultHandler {
    private String labelName;
    private List<SingleXmlModel> dataList = new ArrayList<>();

    public SingleXmlParserHandler(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Returns the live list, which keeps growing if the same handler parses another document.
     */
    public List<SingleXmlModel> getDataList() {
        return dataList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The match uses qName, the tag name as written, so a prefixed tag such as ns:item does
        // not equal item.
        if (qName.equals(labelName)) {
            SingleXmlModel model = new SingleXmlModel();
            // An element without a name attribute still adds a model, whose name is null.
            model.setName(attributes.getValue("name"));
            dataList.add(model);
        }
    }
}
