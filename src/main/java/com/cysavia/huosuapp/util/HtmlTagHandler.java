/*
 * Html.fromHtml calls handleTag for every tag it does not know, and on the first such call this
 * handler swaps itself in as the parser's ContentHandler, keeping the old one in wrapped. From
 * then on, every SAX event passes through here and is forwarded unchanged. When a custom tag
 * starts, startElement copies its color and size into the pending fields before forwarding. The
 * forwarded event then reaches handleTag(opening), which moves those values, with the current
 * output length, into a Mark on the stack. The closing call pops that Mark and spans the text
 * written since with a ForegroundColorSpan and an AbsoluteSizeSpan.
 */
package com.cysavia.huosuapp.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders a custom tag for Html.fromHtml with its color and size attributes, for example
 * {@code <myfont color='#3cadd9' size='36px'>name</myfont>}. Html.fromHtml alone ignores the
 * size of a font tag. size is in pixels ("36px" or "36"), or in dp ("18dp").
 * <p>
 * Html passes no attributes to a TagHandler, so on the first tag it sees (the html element the
 * parser opens first) this handler puts itself in front of the parser's content handler, notes
 * the attributes of each custom tag as it starts and passes every event on unchanged.
 */
public class HtmlTagHandler implements Html.TagHandler, ContentHandler {
    /**
     * A number with an optional fraction, then an optional run of letters as the unit, with
     * surrounding spaces allowed: "18dp" gives "18" and "dp", and "36" gives "36" and an empty
     * unit.
     */
    private static final Pattern SIZE = Pattern.compile("\\s*(\\d+(?:\\.\\d+)?)\\s*([a-zA-Z]*)\\s*");

    private final String tagName;
    /**
     * The content handler the parser had before the swap. Every SAX callback below forwards to it,
     * and it is set in handleTag before the reader can deliver any event to this object.
     */
    private ContentHandler wrapped;
    /** Color and size of the custom tag being started, read in handleTag. */
    private String pendingColor;
    private String pendingSize;
    /**
     * One Mark per custom tag still open. It is a stack so that nested tags each close against
     * their own start, innermost first.
     */
    private final Deque<Mark> marks = new ArrayDeque<>();

    /**
     * @param tagName the custom tag to render, matched without regard to case
     */
    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // After the first swap, the reader returns this handler, so wrapped is captured only once
        // per reader; a reader whose handler is not this triggers a new capture.
        if (xmlReader.getContentHandler() != this) {
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            // The pending values are cleared once taken, so no later Mark can pick up an earlier
            // tag's attributes.
            marks.push(new Mark(output.length(), pendingColor, pendingSize));
            pendingColor = null;
            pendingSize = null;
        } else if (!marks.isEmpty()) {
            Mark mark = marks.pop();
            int end = output.length();
            // A tag that encloses no text gets no span.
            if (end <= mark.start) {
                return;
            }
            Integer color = parseColor(mark.color);
            if (color != null) {
                output.setSpan(new ForegroundColorSpan(color), mark.start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            AbsoluteSizeSpan sizeSpan = parseSize(mark.size);
            if (sizeSpan != null) {
                output.setSpan(sizeSpan, mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns null when there is no value or when Color.parseColor rejects it, so a bad color just
     * drops the color span instead of failing the whole parse; "#3cadd9" parses.
     */
    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Traced: "18dp" gives 18 in dip, "36px" gives 36 in pixels, and "12.6" rounds to 13 pixels.
     * Any unit other than dp or dip counts as pixels, and text that does not match SIZE gives null
     * and no size span.
     */
    private static AbsoluteSizeSpan parseSize(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = SIZE.matcher(value);
        if (!matcher.matches()) {
            return null;
        }
        int size = Math.round(Float.parseFloat(matcher.group(1)));
        String unit = matcher.group(2);
        boolean dip = unit.equalsIgnoreCase("dp") || unit.equalsIgnoreCase("dip");
        return new AbsoluteSizeSpan(size, dip);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        // This is the only point where the tag's attributes can be seen. Absent attributes read as
        // null, which also resets values from an earlier tag.
        if (localName.equalsIgnoreCase(tagName)) {
            pendingColor = atts.getValue("color");
            pendingSize = atts.getValue("size");
        }
        // Forwarding comes after the attributes are noted, because the wrapped handler is what
        // calls handleTag for the opening.
        wrapped.startElement(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        wrapped.endElement(uri, localName, qName);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }

    /**
     * Where an open custom tag starts in the output, and its attributes.
     */
    private static class Mark {
        final int start;
        final String color;
        final String size;

        Mark(int start, String color, String size) {
            this.start = start;
            this.color = color;
            this.size = size;
        }
    }
}
