/*
 * Holds one segment record (an id, proximal and distal integers, plus an optional parent integer
 * and group string) and converts it to and from XML child elements in one fixed namespace.
 * serializeBody writes the fields out as elements, while the inner Unmarshaller takes parser
 * callbacks from an UnmarshallingContext and fills the enclosing object's fields through a small
 * state machine. The two directions share only the five fields, and the unmarshaller assigns them
 * directly instead of going through the setters. createRawValidator builds a schema validator from
 * a grammar held in a static field that every instance shares.
 */
package org.lorleren.namespace.impl;

import com.sun.xml.bind.JAXBObject;

import java.math.BigInteger;

import org.lorleren.namespace.Segment;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.Util;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SegmentImpl implements Segment, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * _Parent and _Group are optional: serializeBody writes their elements only when they are
     * non-null, while _Id, _Proximal and _Distal are written every time.
     */
    protected BigInteger _Parent;
    protected BigInteger _Distal;
    protected BigInteger _Proximal;
    protected String _Group;
    protected BigInteger _Id;
    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call and reused by every later call from any
     * instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return org.lorleren.namespace.Segment.class;
    }

    public BigInteger getParent() {
        return _Parent;
    }

    public void setParent(BigInteger value) {
        _Parent = value;
    }

    public BigInteger getDistal() {
        return _Distal;
    }

    public void setDistal(BigInteger value) {
        _Distal = value;
    }

    public BigInteger getProximal() {
        return _Proximal;
    }

    public void setProximal(BigInteger value) {
        _Proximal = value;
    }

    public String getGroup() {
        return _Group;
    }

    public void setGroup(String value) {
        _Group = value;
    }

    public BigInteger getId() {
        return _Id;
    }

    public void setId(BigInteger value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this object, so the values it parses are stored on
     * the object that created it.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SegmentImpl.Unmarshaller(context);
    }

    /**
     * Writes id, proximal and distal in that order, then parent and group only when they are set.
     * Each element follows the same steps: start the element, close the namespace declarations,
     * close the attributes, write the text, end the element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.lorleren.org/namespace", "id");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // If converting the value throws, the exception goes to
            // Util.handlePrintConversionException and the method still reaches endElement, so the
            // element is closed and the elements after it are still written.
            context.text(javax.xml.bind.DatatypeConverter.printInteger(((BigInteger) _Id)), "Id");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.lorleren.org/namespace", "proximal");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInteger(((BigInteger) _Proximal)), "Proximal");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.lorleren.org/namespace", "distal");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInteger(((BigInteger) _Distal)), "Distal");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // A null parent leaves out the whole element rather than writing an empty one.
        if (_Parent!= null) {
            context.startElement("http://www.lorleren.org/namespace", "parent");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInteger(((BigInteger) _Parent)), "Parent");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Group!= null) {
            context.startElement("http://www.lorleren.org/namespace", "group");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // The group string is written exactly as stored, with no conversion.
                context.text(((String) _Group), "Group");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Segment has no XML attributes and no extra namespace URIs, so serializeAttributes and
     * serializeURIs both leave the serializer untouched.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (org.lorleren.namespace.Segment.class);
    }

    /**
     * The grammar is deserialized on the first call only. After that, each call wraps the cached
     * grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
 "" );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State 0 sits between child elements. Entering proximal, distal, group, id or parent moves to
     * 1, 3, 5, 7 or 9. Text in that odd state stores the field and adds one to the state. Leaving
     * the matching element from the even state returns to 0.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Sets the state after the public constructor has run, so a handler can resume partway
         * through the machine instead of at its initial state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Points back at the enclosing SegmentImpl, which is the object the eatText methods write
         * into.
         */
        public Object owner() {
            return SegmentImpl.this;
        }

        /**
         * Only state 0 accepts child elements. Children may arrive in any order, and a repeated
         * child overwrites the earlier value. Any other state hands the call to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // The == test compares references, so it matches only when the parser passes
                    // the same interned string instances as these literals.
                    if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The element's attributes are pushed here and popped in leaveElement, so
                        // each accepted child keeps the attribute stack balanced.
                        context.pushAttributes(__atts, true);
                        state = 5;
                        return ;
                    }
                    if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 9;
                        return ;
                    }
                    if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 3;
                        return ;
                    }
                    if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    // An element that is none of the five known names ends this segment's handling
                    // and passes control back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        /**
         * Example: for an id element holding 7, enterElement moves 0 to 7, handleText parses 7 and
         * moves to 8, and this method pops the attributes and returns to 0. A name that does not
         * match, or an odd state with no text (an empty element), falls through to
         * super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  4 :
                    if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  6 :
                    if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  0 :
                    // Leaving an element while in state 0 means the segment's own closing tag has
                    // been reached, so control returns to the parent.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  8 :
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  10 :
                    if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * The segment has no attributes of its own, so any attribute seen in state 0 belongs to
         * the parent. Attributes seen in any other state go to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text that arrives in an even state, after the value has been stored, matches no case and
         * is ignored. A RuntimeException thrown by a conversion is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        eatText5(value);
                        state = 2;
                        break;
                    case  3 :
                        eatText4(value);
                        state = 4;
                        break;
                    case  5 :
                        eatText2(value);
                        state = 6;
                        break;
                    case  7 :
                        eatText3(value);
                        state = 8;
                        break;
                    case  9 :
                        eatText1(value);
                        state = 10;
                        break;
                    case  0 :
                        // Text seen between child elements belongs to the parent's content.
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The four integer eaters work the same way: collapse the whitespace, parse the value as a
         * BigInteger, and report any failure through handleParseConversionException, which leaves
         * the field unchanged.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Example: the text " 42 " collapses to "42" and parses to the BigInteger 42.
                SegmentImpl.this._Parent = javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final String value)
            throws SAXException
        {
            try {
                // Unlike the numeric fields, group is stored verbatim, so any leading, trailing or
                // repeated whitespace is kept.
                SegmentImpl.this._Group = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
            throws SAXException
        {
            try {
                SegmentImpl.this._Id = javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final String value)
            throws SAXException
        {
            try {
                SegmentImpl.this._Distal = javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                SegmentImpl.this._Proximal = javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
