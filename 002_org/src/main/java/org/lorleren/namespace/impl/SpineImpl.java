/*
 * Binds a spine element and its seven child values to a Java object: three integers (proximal,
 * distal, parent), two doubles (length, volume) and two strings (shape, group). Setters and the
 * nested Unmarshaller fill the same protected fields, and serializeBody reads them back out as
 * child elements. The Unmarshaller is a state machine driven by SAX-style events: enterElement
 * picks a child, handleText parses its text into the matching field, and leaveElement closes the
 * child and returns to state 0. The has_ flags record whether each primitive double was ever set,
 * because a double cannot be null.
 */
package org.lorleren.namespace.impl;

import com.sun.xml.bind.WhiteSpaceProcessor;

import java.math.BigInteger;

import org.lorleren.namespace.Spine;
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

/**
 * Implements Spine plus the runtime interfaces for unmarshalling, serializing and validating, all
 * backed by the same fields below.
 */
public class SpineImpl
    implements Spine, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * True once length is set by setLength or parsed by eatLength; serializeBody writes the length
     * element only when this is true, so a default 0.0 with the flag false is omitted.
     */
    protected boolean has_Length;
    protected double _Length;
    /**
     * Null means absent: serializeBody skips parent, distal, shape and group when their fields are
     * null.
     */
    protected BigInteger _Parent;
    protected BigInteger _Distal;
    protected boolean has_Volume;
    protected double _Volume;
    /**
     * Written by serializeBody without a null check, unlike the other reference fields.
     */
    protected BigInteger _Proximal;
    protected String _Group;
    protected String _Shape;
    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Built lazily by createRawValidator on its first call and then shared by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (Spine.class);
    }

    public double getLength() {
        return _Length;
    }

    /**
     * Also sets has_Length, so an explicit 0.0 is still serialized; setVolume does the same for
     * has_Volume.
     */
    public void setLength(double value) {
        _Length = value;
        has_Length = true;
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

    public double getVolume() {
        return _Volume;
    }

    public void setVolume(double value) {
        _Volume = value;
        has_Volume = true;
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

    public String getShape() {
        return _Shape;
    }

    public void setShape(String value) {
        _Shape = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes children in the fixed order proximal, distal, parent, length, volume, shape, group,
     * each as startElement, endNamespaceDecls, endAttributes, text, endElement; optional children
     * are skipped when their field is null or their has_ flag is false.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.lorleren.org/namespace", "proximal");
        context.endNamespaceDecls();
        context.endAttributes();
        // A print conversion failure goes to Util.handlePrintConversionException, and the element
        // is still closed by the endElement below.
        try {
            context.text(javax.xml.bind.DatatypeConverter.printInteger(_Proximal), "Proximal");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_Distal != null) {
            context.startElement("http://www.lorleren.org/namespace", "distal");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInteger(_Distal), "Distal");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Parent != null) {
            context.startElement("http://www.lorleren.org/namespace", "parent");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInteger(_Parent), "Parent");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Length) {
            context.startElement("http://www.lorleren.org/namespace", "length");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printDouble(_Length), "Length");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Volume) {
            context.startElement("http://www.lorleren.org/namespace", "volume");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printDouble(_Volume), "Volume");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Shape and group are written as stored, with no type conversion.
        if (_Shape != null) {
            context.startElement("http://www.lorleren.org/namespace", "shape");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Shape, "Shape");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Group != null) {
            context.startElement("http://www.lorleren.org/namespace", "group");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Group, "Group");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Writes nothing: no attribute of spine is serialized.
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
        return (Spine.class);
    }

    /**
     * Deserializes the schema fragment only while the static field is still null, so later calls
     * reuse it and only wrap it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                       "");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State numbering: 0 waits for the next child; each child has an odd state entered on its
     * start tag, where its text is parsed, and the following even state, where only its end tag is
     * accepted. Pairs are distal 1/2, shape 3/4, group 5/6, length 7/8, parent 9/10, volume 11/12,
     * proximal 13/14.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing SpineImpl, the object whose fields this handler fills.
         */
        public Object owner() {
            return SpineImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Example: a length start tag in state 0 pushes its attributes and moves to 7; text
            // 2.5 then goes to eatLength, setting _Length to 2.5 and has_Length to true and moving
            // to 8; the length end tag pops the attributes and returns to 0.
            switch (state) {
                case  0 :
                    // Names are compared with ==, so this relies on the context passing interned
                    // uri and local strings; children are accepted in any order, and a repeated
                    // child overwrites the earlier value.
                    if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // Each push here is matched by the popAttributes in leaveElement for the
                        // same child, keeping the attribute stack balanced.
                        context.pushAttributes(__atts, true);
                        state = 5;
                        return ;
                    }
                    if (("shape" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 3;
                        return ;
                    }
                    if (("volume" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 11;
                        return ;
                    }
                    if (("length" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 9;
                        return ;
                    }
                    if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    // An element that is not one of the seven children is not consumed here but
                    // passed to revertToParentFromEnterElement.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                // Inside a child (states 1 to 14) no nested element is handled here; the event
                // goes to the superclass.
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // In state 0 no child is open, so an end tag is passed on via
                    // revertToParentFromLeaveElement.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    // A non-matching end tag breaks out to super.leaveElement below.
                    break;
                case  4 :
                    if (("shape" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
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
                case  8 :
                    if (("length" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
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
                case  12 :
                    if (("volume" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  14 :
                    if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            // Reached for mismatched end tags and for odd states, such as an end tag arriving in
            // state 7 before any text was parsed.
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Attributes are passed on only in state 0; in any other state they go to the
                    // superclass.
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

        public void handleText(String value)
            throws SAXException
        {
            // A RuntimeException from any case is handed to handleUnexpectedTextException together
            // with the offending text.
            try {
                // Only state 0 and the odd states have cases; text arriving in an even state falls
                // through the switch and is dropped.
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        // The state advances after each eat method returns, even when a conversion
                        // failed and was reported, unless handleParseConversionException throws.
                        eatDistal(value);
                        state = 2;
                        return ;
                    case  3 :
                        eatShape(value);
                        state = 4;
                        return ;
                    case  5 :
                        eatGroup(value);
                        state = 6;
                        return ;
                    case  7 :
                        eatLength(value);
                        state = 8;
                        return ;
                    case  9 :
                        eatParent(value);
                        state = 10;
                        return ;
                    case  11 :
                        eatVolume(value);
                        state = 12;
                        return ;
                    case  13 :
                        eatProximal(value);
                        state = 14;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatLength(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed first, so " 2.5 " parses as 2.5; if parsing throws, the
                // flag assignment below is skipped and both fields keep their earlier values.
                _Length = javax.xml.bind.DatatypeConverter.parseDouble(WhiteSpaceProcessor.collapse(value));
                has_Length = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatGroup(String value)
            throws SAXException
        {
            try {
                // Stored as received with no whitespace collapsing, unlike the numeric fields;
                // eatShape handles shape the same way.
                _Group = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatParent(String value)
            throws SAXException
        {
            try {
                // Example: text " 42 " collapses to "42" and parses to BigInteger 42; text "x"
                // throws, is reported by handleParseConversionException, and leaves _Parent
                // unchanged.
                _Parent = javax.xml.bind.DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatDistal(String value)
            throws SAXException
        {
            try {
                // Same collapse-then-parseInteger conversion as eatParent.
                _Distal = javax.xml.bind.DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatShape(String value)
            throws SAXException
        {
            try {
                _Shape = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatProximal(String value)
            throws SAXException
        {
            try {
                // Same conversion again; proximal is the one integer that serializeBody writes
                // whether or not it was set.
                _Proximal = javax.xml.bind.DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatVolume(String value)
            throws SAXException
        {
            try {
                // As in eatLength, has_Volume is set only after a successful parse, so a failed
                // value leaves the volume element unserialized if it was never set before.
                _Volume = javax.xml.bind.DatatypeConverter.parseDouble(WhiteSpaceProcessor.collapse(value));
                has_Volume = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
