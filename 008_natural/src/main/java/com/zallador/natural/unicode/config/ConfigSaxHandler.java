/*
 * Passes each sessions.xml element to NUSessionDetails twice: once at its start with its
 * attributes, and once at its end with the text collected for it. The buffer is reset at each
 * start and each end, so an element's text is only what follows its last child. For
 * <a>x<b>y</b>z</a>, b ends with "y" and a ends with "z".
 */
package com.zallador.natural.unicode.config;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of sessions.xml: hands every element with its attributes and its text on to
 * {@link NUSessionDetails}.
 */
class ConfigSaxHandler extends DefaultHandler {

  private final NUSessionDetails sessionDetails;
  private StringBuilder contentCharacters = new StringBuilder();

  ConfigSaxHandler(NUSessionDetails sessionDetails) {
    this.sessionDetails = sessionDetails;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    contentCharacters = new StringBuilder();
    sessionDetails.startOfElement(localName, attributes);
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    // A parser may split one text run over several calls, so the pieces are appended, not
    // replaced.
    contentCharacters.append(ch, start, length);
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    sessionDetails.endOfElement(localName, contentCharacters);
    // A new buffer after each end keeps text between sibling elements out of the parent's text.
    contentCharacters = new StringBuilder();
  }
}
