/*
 * Holds a point's x, y and z coordinates, an optional diameter and an integer id, and moves them
 * to and from XML elements in one namespace. Setters and the unmarshaller's text handlers store
 * the values. For the doubles they also raise a matching has_ flag. The serialize methods read
 * those flags to report an unset X, Y or Z and to decide whether diameter is written. The inner
 * Unmarshaller is a small state machine driven by enter, text and leave events: a child element's
 * start moves it to an odd state, its text is parsed into the outer object's field, and the
 * matching end tag returns it to state 0. createRawValidator builds a validator from a schema
 * grammar kept in a static field once loaded.
 */
package org.lorleren.namespace.impl;

public class PointImpl
    implements org.lorleren.namespace.Point, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    /**
     * Each has_ flag records whether its paired double was ever assigned, since a primitive double
     * cannot be null; serialization uses the flags to tell a real 0.0 from an unset value.
     */
    protected boolean has_Z;
    protected double _Z;
    protected boolean has_Y;
    protected double _Y;
    protected boolean has_Diameter;
    protected double _Diameter;
    /**
     * _Id has no presence flag and stays null until setId or unmarshalling assigns it.
     */
    protected java.math.BigInteger _Id;
    protected boolean has_X;
    protected double _X;
    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Shared by all instances and filled lazily by createRawValidator; the null check there is its
     * only guard, with no locking.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.lorleren.namespace.Point.class);
    }

    /**
     * Returns 0.0, the field's default, if neither setZ nor unmarshalling has assigned it; check
     * has_Z to tell the two cases apart.
     */
    public double getZ() {
        return _Z;
    }

    /**
     * Raising the flag is what stops serializeBody from reporting Z as missing; assigning _Z alone
     * would not.
     */
    public void setZ(double value) {
        _Z = value;
        has_Z = true;
    }

    public double getY() {
        return _Y;
    }

    public void setY(double value) {
        _Y = value;
        has_Y = true;
    }

    public double getDiameter() {
        return _Diameter;
    }

    /**
     * Once a diameter is set, serializeBody writes it; no method here clears has_Diameter again.
     */
    public void setDiameter(double value) {
        _Diameter = value;
        has_Diameter = true;
    }

    public java.math.BigInteger getId() {
        return _Id;
    }

    /**
     * Unlike the double setters, no flag is raised here, so a null id is not caught by this
     * setter.
     */
    public void setId(java.math.BigInteger value) {
        _Id = value;
    }

    public double getX() {
        return _X;
    }

    public void setX(double value) {
        _X = value;
        has_X = true;
    }

    /**
     * Each call returns a fresh inner handler bound to this instance, so the values it parses land
     * in this object's fields.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new org.lorleren.namespace.impl.PointImpl.Unmarshaller(context);
    }

    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The three required coordinates are checked first. Each unset one is reported through the
        // context with its property name, before any element is written.
        if (!has_Z) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Z"));
        }
        if (!has_Y) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Y"));
        }
        if (!has_X) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "X"));
        }
        // Elements go out in the fixed order id, x, y, z, then diameter. Each wraps one value
        // printed as text and has no attributes or namespace declarations of its own.
        context.startElement("http://www.lorleren.org/namespace", "id");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A failure to print the value is passed to handlePrintConversionException and is not
            // thrown out of this try block.
            context.text(javax.xml.bind.DatatypeConverter.printInteger(_Id), "Id");
        } catch (java.lang.Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.lorleren.org/namespace", "x");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printDouble(_X), "X");
        } catch (java.lang.Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.lorleren.org/namespace", "y");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printDouble(_Y), "Y");
        } catch (java.lang.Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.lorleren.org/namespace", "z");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(javax.xml.bind.DatatypeConverter.printDouble(_Z), "Z");
        } catch (java.lang.Exception e) {
            org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Diameter is optional and is written only after setDiameter or unmarshalling gave it a
        // value, so a point with only coordinates yields four elements.
        if (has_Diameter) {
            context.startElement("http://www.lorleren.org/namespace", "diameter");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printDouble(_Diameter), "Diameter");
            } catch (java.lang.Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * No attributes are written for a point; this method only repeats the missing-coordinate
     * checks, as serializeURIs does too.
     */
    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (!has_Z) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Z"));
        }
        if (!has_Y) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Y"));
        }
        if (!has_X) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "X"));
        }
    }

    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (!has_Z) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Z"));
        }
        if (!has_Y) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Y"));
        }
        if (!has_X) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "X"));
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (org.lorleren.namespace.Point.class);
    }

    /**
     * The first call deserializes the grammar and stores it. Later calls reuse it and only wrap it
     * in a new REDocumentDeclaration, so each caller gets its own validator over the shared
     * grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 lies between child elements; 1 and 2 belong to y, 3 and 4 to diameter, 5 and 6 to
     * z, 7 and 8 to x, 9 and 10 to id. An odd state means the element has opened and its text is
     * awaited; an even state means the text is consumed and the end tag is awaited.
     */
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Starts at the given state instead of the one the other constructor leaves, so handling
         * can begin partway through the content.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return org.lorleren.namespace.impl.PointImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // element names are interned by the runtime, so identity comparison is used
            switch (state) {
                // In state 0 any of the five children may start, in any order and any number of
                // times; a repeated element later overwrites the value stored from the earlier
                // one.
                case  0 :
                    if (("diameter" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // Attributes are pushed on entry and popped at the matching end tag in
                        // leaveElement, which keeps the context's attribute stack balanced.
                        context.pushAttributes(__atts, true);
                        state = 3;
                        return ;
                    }
                    if (("z" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 5;
                        return ;
                    }
                    if (("y" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    if (("x" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 9;
                        return ;
                    }
                    // Any other element in state 0 ends this point's content, so the event is
                    // handed back to the parent handler; for example, a sibling element after the
                    // closing z tag.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                // States 1 to 10 expect text or an end tag, so an element start there is left to
                // the base class.
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // Only the end tag of the element just opened is accepted. For example, after y's
                // start tag and its text 2.5 the state is 2; the closing y tag pops attributes and
                // returns to 0, while any other end tag falls through to super.
                case  2 :
                    if (("y" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  4 :
                    if (("diameter" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  6 :
                    if (("z" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  8 :
                    if (("x" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  10 :
                    if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                // An attribute seen in state 0 is outside any child element, so it is handed back
                // to the parent.
                case  0 :
                    revertToParentFromEnterAttribute(uri, local, qname);
                    return ;
                default:
                    super.enterAttribute(uri, local, qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(uri, local, qname);
                    return ;
                default:
                    super.leaveAttribute(uri, local, qname);
                    return ;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    // Text in state 0 lies between child elements and is handed back to the
                    // parent.
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    // Odd states map to parsers by element: 1 y to eatText3, 3 diameter to
                    // eatText1, 5 z to eatText2, 7 x to eatText5, 9 id to eatText4. Each then
                    // moves to the next even state to await the end tag. Text in a state not
                    // listed leaves the switch and changes nothing.
                    case  1 :
                        eatText3(value);
                        state = 2;
                        return ;
                    case  3 :
                        eatText1(value);
                        state = 4;
                        return ;
                    case  5 :
                        eatText2(value);
                        state = 6;
                        return ;
                    case  7 :
                        eatText5(value);
                        state = 8;
                        return ;
                    case  9 :
                        eatText4(value);
                        state = 10;
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Only runtime exceptions reach here; parse failures are already caught inside
                // each eatText method.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so "  1.5\n" becomes 1.5. The flag is
                // set only after a successful parse, so a bad value leaves has_Diameter as it was.
                org.lorleren.namespace.impl.PointImpl.this._Diameter = ((double) javax.xml.bind.DatatypeConverter.parseDouble(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                org.lorleren.namespace.impl.PointImpl.this.has_Diameter = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                org.lorleren.namespace.impl.PointImpl.this._Z = ((double) javax.xml.bind.DatatypeConverter.parseDouble(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                org.lorleren.namespace.impl.PointImpl.this.has_Z = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                org.lorleren.namespace.impl.PointImpl.this._Y = ((double) javax.xml.bind.DatatypeConverter.parseDouble(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                org.lorleren.namespace.impl.PointImpl.this.has_Y = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The id is parsed as a BigInteger of any size, such as " 42 " becoming 42; no
                // flag is set, matching setId.
                org.lorleren.namespace.impl.PointImpl.this._Id = ((java.math.BigInteger) javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // On a parse failure both _X and has_X keep their previous values, so an x that
                // fails to parse is still reported as missing at serialization.
                org.lorleren.namespace.impl.PointImpl.this._X = ((double) javax.xml.bind.DatatypeConverter.parseDouble(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                org.lorleren.namespace.impl.PointImpl.this.has_X = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
