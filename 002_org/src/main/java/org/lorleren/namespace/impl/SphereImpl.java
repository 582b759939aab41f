/*
 * Holds a sphere's name string and integer center and moves them between Java objects and XML.
 * serializeBody writes an optional name element followed by a center element. The inner
 * Unmarshaller is a state machine that reads the same two elements back from parser events and
 * writes their text straight into the enclosing instance's fields. createRawValidator builds a
 * validator from a grammar that all instances share and that is deserialized on first use. The
 * static helpers resolve the interface and version classes lazily.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.lorleren.namespace.Sphere;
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

public class SphereImpl implements Sphere, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Null means no name: serializeBody then writes no name element, and it stays null when the
     * input has none.
     */
    protected String _Name;
    /**
     * Written as a center element on every serialization, even when null, and converted to and
     * from text with DatatypeConverter.
     */
    protected java.math.BigInteger _Center;
    /**
     * Resolved during class initialization; if the version class cannot be found, loadClass raises
     * NoClassDefFoundError and SphereImpl itself fails to initialize.
     */
    public final static Class version = (SphereImpl.jaxbVersionClass == null) ? (SphereImpl.jaxbVersionClass = SphereImpl.loadClass("org.lorleren.namespace.impl.JAXBVersion")) : SphereImpl.jaxbVersionClass;
    /**
     * Shared by every instance and filled by the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class sphereClass;

    /**
     * Shares the sphereClass cache with getPrimaryInterface, so whichever runs first pays for
     * Class.forName.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (sphereClass == null) ? (sphereClass = SphereImpl.loadClass("org.lorleren.namespace.Sphere")) : sphereClass;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public java.math.BigInteger getCenter() {
        return _Center;
    }

    public void setCenter(java.math.BigInteger value) {
        _Center = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SphereImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // A null name produces no element at all, while the center element below is emitted
        // unconditionally.
        if (_Name!= null) {
            context.startElement("http://www.lorleren.org/namespace", "name");
            context.endNamespaceDecls();
            context.endAttributes();
            // A conversion failure is handed to Util instead of propagating, and endElement still
            // runs afterwards unless that handler throws, keeping the element balanced.
            try {
                context.text(((String) _Name), "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://www.lorleren.org/namespace", "center");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInteger gives the lexical form, so a center of 42 is written as the text "42".
            context.text(((String) javax.xml.bind.DatatypeConverter.printInteger(((java.math.BigInteger) _Center))), "Center");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * No attributes are written because both values travel as child elements.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    public java.lang.Class getPrimaryInterface() {
        return (sphereClass == null) ? (sphereClass = SphereImpl.loadClass("org.lorleren.namespace.Sphere")) : sphereClass;
    }

    public DocumentDeclaration createRawValidator() {
        // Deserialized only once; every call still wraps the shared grammar in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                    "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so this can be called from static
     * field initializers.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Parser states: 0 before <name>, 1/2 inside <name>, 3 before <center>, 4/5 inside <center>, 6 done.
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller begin at any of the documented states instead of the default start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The fields set by eatText1 and eatText2 belong to this enclosing instance.
         */
        public Object owner() {
            return SphereImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            WILDCARD:
            do {
                do {
                    switch (state) {
                        case  0 :
                            // Names are compared with ==, so a match needs the same String
                            // instance as the literal, not just equal text.
                            if (("name" == ___local) && ("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            // The name element is optional: moving to state 3 and looping retests
                            // the same event as center, so a document that opens with center goes
                            // 0 to 3 to 4.
                            state = 3;
                            continue;
                        case  3 :
                            if (("center" == ___local) && ("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return;
                            }
                            // A wrong element in state 3, or any element in states 1, 2, 4 or 5,
                            // falls through to the superclass handler.
                            break WILDCARD;
                        case  6 :
                            // Once center has closed, further events belong to the enclosing
                            // content, so they are handed back to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                    }
                    break WILDCARD;
                } while (true);
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            WILDCARD:
            do {
                do {
                    switch (state) {
                        case  0 :
                            // An end tag in state 0 means name was skipped; state 3 has no end-tag
                            // case, so the event then goes to the superclass.
                            state = 3;
                            continue;
                        case  2 :
                            if (("name" == ___local) && ("http://www.lorleren.org/namespace" == ___uri)) {
                                // Pops the attributes pushed when this element opened, keeping the
                                // context's attribute stack balanced.
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break WILDCARD;
                        case  5 :
                            if (("center" == ___local) && ("http://www.lorleren.org/namespace" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break WILDCARD;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                    }
                    break WILDCARD;
                } while (true);
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            WILDCARD:
            do {
                do {
                    switch (state) {
                        // Only states 0 and 6 are handled here; an attribute event in any other
                        // state, including 0 after its move to 3, goes to the superclass.
                        case  0 :
                            state = 3;
                            continue;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    break;
                } while (true);
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            WILDCARD:
            do {
                do {
                    switch (state) {
                        // Mirrors enterAttribute: state 0 becomes 3, state 6 returns control to
                        // the parent, and every other state defers to the superclass.
                        case  0 :
                            state = 3;
                            continue;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    break;
                } while (true);
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        public void handleText(String value)
                throws SAXException {
            try {
                WILDCARD:
                do {
                    do {
                        // Text advances the parser from 1 to 2 or from 4 to 5. Text in states 2, 3
                        // and 5, and in state 0 after its move to 3, is dropped without error.
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue;
                            case  1 :
                                eatText1(value);
                                state = 2;
                                return;
                            case  4 :
                                eatText2(value);
                                state = 5;
                                return;
                            case  6 :
                                revertToParentFromText(value);
                                return;
                        }
                        break WILDCARD;
                    } while (true);
                } while (true);
            } catch (RuntimeException e) {
                // Any RuntimeException raised while dispatching the text, including from the
                // parent handoff, is reported here instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Name text is stored exactly as received, with no whitespace processing.
                SphereImpl.this._Name = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                // Whitespace is collapsed before parsing, so " 42 " yields 42. Non-integer text
                // goes to handleParseConversionException and leaves _Center unchanged, because the
                // assignment never happens.
                SphereImpl.this._Center = ((java.math.BigInteger) javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
