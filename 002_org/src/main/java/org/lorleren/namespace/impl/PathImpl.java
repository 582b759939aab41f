/*
 * Holds a path as two big-integer fields, an id and an optional parent, on top of the inherited
 * point-id content, and converts it to and from XML in the lorleren namespace. Writing goes
 * through serializeBody, which emits the inherited content first, then an id element, then a
 * parent element only when one is set. Reading goes through the inner Unmarshaller, a numbered
 * state machine driven by SAX events. It hands name or pointId elements to the inherited reader,
 * then parses id and optional parent text into the same fields the getters return. Validation
 * builds its grammar once and keeps it in a static field.
 */
package org.lorleren.namespace.impl;

import com.sun.xml.bind.WhiteSpaceProcessor;

public class PathImpl extends org.lorleren.namespace.impl.PointIdsImpl implements org.lorleren.namespace.Path, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    /**
     * Null means no parent; serializeBody then leaves out the parent element entirely.
     */
    protected java.math.BigInteger _Parent;
    /**
     * Written on every serializeBody call, unlike _Parent, which has a null check.
     */
    protected java.math.BigInteger _Id;
    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return org.lorleren.namespace.Path.class;
    }

    public java.math.BigInteger getParent() {
        return _Parent;
    }

    public void setParent(java.math.BigInteger value) {
        _Parent = value;
    }

    public java.math.BigInteger getId() {
        return _Id;
    }

    public void setId(java.math.BigInteger value) {
        _Id = value;
    }

    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new org.lorleren.namespace.impl.PathImpl.Unmarshaller(context);
    }

    /**
     * Element order matters because the Unmarshaller expects the same sequence: inherited content,
     * then id, then an optional parent.
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeBody(context);
        context.startElement("http://www.lorleren.org/namespace", "id");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // Any exception from converting the value is passed to handlePrintConversionException
            // instead of escaping; endElement still runs afterwards.
            context.text(javax.xml.bind.DatatypeConverter.printInteger(_Id), "Id");
        } catch (java.lang.Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // This guard is what makes parent optional in the output; the unmarshaller's state 4
        // accepts its absence.
        if (_Parent!= null) {
            context.startElement("http://www.lorleren.org/namespace", "parent");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInteger(_Parent), "Parent");
            } catch (java.lang.Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeAttributes(context);
    }

    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        super.serializeURIs(context);
    }

    public java.lang.Class getPrimaryInterface() {
        return (org.lorleren.namespace.Path.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call only; later calls reuse the cached static
        // fragment but wrap it in a new declaration each time.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;

    static java.lang.Class classForName(java.lang.String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is turned into an Error, so callers get no checked exception to
            // handle.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine that reads the id and the optional parent element from SAX events.
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Sets the state after the base constructor has run, letting a handler resume in the
         * middle of the state machine instead of at the start.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return org.lorleren.namespace.impl.PathImpl.this;
        }

        /**
         * Each loop pass reads the current state; a branch that only changes state uses continue
         * to re-dispatch the same event under the new state.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            while (true) {
                final int $$sv = super.state;
                if ($$sv==0) {
                    // Names are compared by reference with ==, so a match needs the parser's
                    // strings to be the same instances as these literals, for example interned
                    // strings.
                    if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The inherited PointIdsImpl reader consumes the name and pointId content;
                        // when it finishes, control returns here in state 1, ready for the id
                        // element.
                        spawnHandlerFromEnterElement((((org.lorleren.namespace.impl.PointIdsImpl) org.lorleren.namespace.impl.PathImpl.this).new Unmarshaller(context)), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement((((org.lorleren.namespace.impl.PointIdsImpl) org.lorleren.namespace.impl.PathImpl.this).new Unmarshaller(context)), 1, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }
                if ($$sv==1) {
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // Attributes pushed here are popped when the matching end tag arrives in
                        // state 3.
                        context.pushAttributes(__atts, true);
                        state = 2;
                        return ;
                    }
                }
                if ($$sv==4) {
                    if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 5;
                        return ;
                    }
                    // Any element other than parent in state 4 means this path has ended.
                    // Switching to 7 and looping hands the event back to the enclosing handler.
                    state = 7;
                    continue;
                }
                if ($$sv==7) {
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
                // Events that fit no state above fall through to the base class's default
                // handling.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                final int $$sv = super.state;
                // State 3 is reached only after the id text was consumed, so this end tag closes
                // the id element.
                if ($$sv==3) {
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 4;
                        return ;
                    }
                }
                // In state 4 the closing tag belongs to the enclosing element, so the path ends
                // without a parent.
                if ($$sv==4) {
                    state = 7;
                    continue;
                }
                // Closing the parent element finishes the path; state 7 passes every later event
                // back to the enclosing handler.
                if ($$sv==6) {
                    if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                }
                if ($$sv==7) {
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                final int $$sv = super.state;
                // An attribute seen in state 4 belongs to the enclosing element, so this path is
                // finished and the event is re-dispatched as state 7.
                if ($$sv==4) {
                    state = 7;
                    continue;
                }
                if ($$sv==7) {
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                final int $$sv = super.state;
                // Same reasoning as enterAttribute: leaving state 4 on any attribute event ends
                // the path.
                if ($$sv==4) {
                    state = 7;
                    continue;
                }
                if ($$sv==7) {
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                main_loop :
                while (true) {
                    final int $$sv = super.state;
                    // State 2 is set just after the id start tag, so this text is the id value.
                    if ($$sv==2) {
                        eatText1(value);
                        state = 3;
                        return ;
                    }
                    // Text in state 4 ends the path; the loop then runs again and state 7 passes
                    // the text back to the enclosing handler.
                    if ($$sv==4) {
                        state = 7;
                    } else {
                        if ($$sv==5) {
                            eatText2(value);
                            state = 6;
                            return ;
                        }
                        if ($$sv==7) {
                            revertToParentFromText(value);
                            return ;
                        }
                        // In any other state, for example whitespace between elements in state 1
                        // or 3, the text is dropped and the state stays the same.
                        break main_loop;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure while handling text goes to handleUnexpectedTextException
                // rather than up through the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                java.lang.String r;
                // Whitespace is collapsed before parsing, so "  42 " becomes "42", which parses to
                // 42.
                r = WhiteSpaceProcessor.collapse(value);
                _Id = javax.xml.bind.DatatypeConverter.parseInteger(r);
            } catch (java.lang.Exception e) {
                // On a parse failure _Id keeps its earlier value, and the error goes to
                // handleParseConversionException.
                handleParseConversionException(e);
            }
        }

        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                java.lang.String r;
                r = WhiteSpaceProcessor.collapse(value);
                // Same conversion as eatText1, but stores into _Parent; it runs only in state 5,
                // after a parent start tag.
                _Parent = javax.xml.bind.DatatypeConverter.parseInteger(r);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
