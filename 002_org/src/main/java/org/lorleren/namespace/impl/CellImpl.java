/*
 * Maps a cell XML element to an object and back. CellImpl holds six optional parts: name text,
 * properties, cell body, segments, free points and spines. serializeBody writes each non-null part
 * as a child element in a fixed order. The inner Unmarshaller is a state machine driven by enter,
 * leave and text callbacks; it fills the same fields as matching child elements arrive, hands
 * nested content to child handlers, and returns control to its parent once it has passed the last
 * optional part. SpinesTypeImpl and SegmentsTypeImpl follow the same pattern for the repeated
 * spine and segment elements: each keeps a lazily created list that its unmarshaller appends to
 * and its serializeBody walks in order.
 */
package org.lorleren.namespace.impl;

/**
 * Mutable holder for one cell. Any field may be null, which means the matching element is absent
 * and serializeBody skips it. Fields are set either through the setters or by the nested
 * Unmarshaller writing directly into the enclosing instance.
 */
public class CellImpl
    implements org.lorleren.namespace.Cell, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    /**
     * Each part is filled by the Unmarshaller at a fixed state: name at 1, properties at 4, cell
     * body at 7, segments at 10, free points at 13 and spines at 16. serializeBody writes them in
     * the order name, properties, cellBody, segments, freePoints, spines, whatever their
     * declaration order here.
     */
    protected org.lorleren.namespace.FreePoints _FreePoints;
    protected org.lorleren.namespace.Cell.SegmentsType _Segments;
    protected org.lorleren.namespace.CellBody _CellBody;
    protected org.lorleren.namespace.Cell.SpinesType _Spines;
    /**
     * Plain text of the name element, stored exactly as received by eatText1, with no trimming or
     * conversion.
     */
    protected java.lang.String _Name;
    protected org.lorleren.namespace.Properties _Properties;
    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Grammar shared by all CellImpl instances. It is loaded on the first createRawValidator call
     * and then kept in this static field.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface, but as a static helper that needs
     * no instance.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.lorleren.namespace.Cell.class);
    }

    public org.lorleren.namespace.FreePoints getFreePoints() {
        return _FreePoints;
    }

    /**
     * The setters store the reference as given, with no checks. Passing null removes that part
     * from serialized output.
     */
    public void setFreePoints(org.lorleren.namespace.FreePoints value) {
        _FreePoints = value;
    }

    public org.lorleren.namespace.Cell.SegmentsType getSegments() {
        return _Segments;
    }

    public void setSegments(org.lorleren.namespace.Cell.SegmentsType value) {
        _Segments = value;
    }

    public org.lorleren.namespace.CellBody getCellBody() {
        return _CellBody;
    }

    public void setCellBody(org.lorleren.namespace.CellBody value) {
        _CellBody = value;
    }

    public org.lorleren.namespace.Cell.SpinesType getSpines() {
        return _Spines;
    }

    public void setSpines(org.lorleren.namespace.Cell.SpinesType value) {
        _Spines = value;
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public org.lorleren.namespace.Properties getProperties() {
        return _Properties;
    }

    public void setProperties(org.lorleren.namespace.Properties value) {
        _Properties = value;
    }

    /**
     * Each call returns a new state machine bound to this object. It starts in state 0, so the
     * first child element is expected to be name or one of the later optional parts.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new org.lorleren.namespace.impl.CellImpl.Unmarshaller(context);
    }

    /**
     * Writes the cell's child elements in fixed order, skipping null fields. Each present element
     * goes through start tag, the child's namespace declarations, end of declarations, the child's
     * attributes, end of attributes, body and end tag, so declarations and attributes are complete
     * before any content. Example: with only _Name and _Spines set, the output is a name element
     * directly followed by a spines element.
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Name is plain text, so it has no child declarations or attributes. Both phases are still
        // closed before the text is written.
        if (_Name!= null) {
            context.startElement("http://www.lorleren.org/namespace", "name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Name, "Name");
            } catch (java.lang.Exception e) {
                org.lorleren.namespace.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Properties!= null) {
            context.startElement("http://www.lorleren.org/namespace", "properties");
            // The child writes its own declarations, attributes and body, so the field is cast to
            // JAXBObject. A value that is not one fails here with ClassCastException.
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Properties), "Properties");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Properties), "Properties");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Properties), "Properties");
            context.endElement();
        }
        if (_CellBody!= null) {
            context.startElement("http://www.lorleren.org/namespace", "cellBody");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _CellBody), "CellBody");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _CellBody), "CellBody");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _CellBody), "CellBody");
            context.endElement();
        }
        // Segments and spines are single wrapper objects at this level. The repeated segment and
        // spine elements inside them are written by the wrapper's own serializeBody.
        if (_Segments!= null) {
            context.startElement("http://www.lorleren.org/namespace", "segments");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Segments), "Segments");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Segments), "Segments");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Segments), "Segments");
            context.endElement();
        }
        if (_FreePoints!= null) {
            context.startElement("http://www.lorleren.org/namespace", "freePoints");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _FreePoints), "FreePoints");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _FreePoints), "FreePoints");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _FreePoints), "FreePoints");
            context.endElement();
        }
        if (_Spines!= null) {
            context.startElement("http://www.lorleren.org/namespace", "spines");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Spines), "Spines");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Spines), "Spines");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Spines), "Spines");
            context.endElement();
        }
    }

    /**
     * A cell writes no attributes or namespace declarations of its own, so this hook and
     * serializeURIs write nothing. All output comes from serializeBody.
     */
    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Reports the Cell interface rather than this implementation class.
     */
    public java.lang.Class getPrimaryInterface() {
        return (org.lorleren.namespace.Cell.class);
    }

    /**
     * The grammar is deserialized only while the static field is null. The first call from any
     * instance does the work and later calls reuse it, but each call still returns a new
     * REDocumentDeclaration wrapping that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State map: 0 expects name, 1 reads its text, and 2 waits for its end tag. 3, 6, 9, 12 and 15
     * are checkpoints before properties, cellBody, segments, freePoints and spines. 4, 7, 10, 13
     * and 16 are inside those wrappers, and 5, 8, 11, 14 and 17 wait for their end tags. 18 is
     * past the last part and hands every further event back to the parent handler.
     */
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Resumes parsing at a given state instead of 0. The state is assigned after the main
         * constructor runs, so it replaces whatever initial state that sets.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing CellImpl, the object whose fields this handler fills.
         */
        public java.lang.Object owner() {
            return org.lorleren.namespace.impl.CellImpl.this;
        }

        /**
         * Matches a start tag against the current state. A checkpoint that does not match moves to
         * the next checkpoint and loops, which is how optional parts are skipped. Example: a
         * cellBody start tag arriving in state 0 goes 0 to 3 to 6, matches there, and leaves the
         * handler in state 7. A state with no matching case breaks out of the switch and defers to
         * the base class's enterElement.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // The wrapper's attributes are pushed here and popped when
                            // leaveElement sees its end tag, which keeps pushes and pops paired.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 3;
                        // continue re-runs the switch with the new state, so one event can pass
                        // several checkpoints before it is matched or handed on.
                        continue;
                    case  3 :
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 6;
                        continue;
                    case  6 :
                        if (("cellBody" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 9;
                        continue;
                    case  9 :
                        if (("segments" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 12;
                        continue;
                    case  12 :
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 15;
                        continue;
                    case  15 :
                        if (("spines" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        // fall through for forwarding.
                        state = 18;
                        continue;
                    // Inside properties, every start tag, whether property or not, spawns the same
                    // Properties child handler with 5 as the next state. Its result replaces
                    // _Properties.
                    case  4 :
                        if (("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.Properties.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // fall through for forwarding.
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.Properties.class), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Only polygon, polyhedron or sphere start a cell body. Each spawns
                    // CellBodyImpl with 8 as the next state; any other tag reaches the base
                    // handler.
                    case  7 :
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _CellBody = ((org.lorleren.namespace.impl.CellBodyImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.CellBodyImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _CellBody = ((org.lorleren.namespace.impl.CellBodyImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.CellBodyImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _CellBody = ((org.lorleren.namespace.impl.CellBodyImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.CellBodyImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // The first segment tag spawns a SegmentsTypeImpl handler for the segment
                    // elements, passing 11. State 11 then expects the closing segments tag.
                    case  10 :
                        if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Segments = ((org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // Free points may open with either a name or a pointId element. Both spawn
                    // FreePointsImpl with 14 as the next state.
                    case  13 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _FreePoints = ((org.lorleren.namespace.impl.FreePointsImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.FreePointsImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _FreePoints = ((org.lorleren.namespace.impl.FreePointsImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.FreePointsImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // The first spine tag spawns a SpinesTypeImpl handler for the spine elements,
                    // passing 17. State 17 then expects the closing spines tag.
                    case  16 :
                        if (("spine" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Spines = ((org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // Past spines, any start tag belongs outside this cell, so the parent handler
                    // receives it.
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through break: the tag fits no expected element in this state, and
                // the base class decides the outcome.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Matches end tags. Checkpoints advance one by one when an end tag arrives. Example: if
         * the cell's own end tag comes right after the name, the handler walks 3, 6, 9, 12, 15 to
         * 18 and then passes the tag to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    // State 2 follows the name text. The matching end tag pops the attributes
                    // pushed at its start and moves to the properties checkpoint.
                    case  2 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    // States 5, 8, 11, 14 and 17 each close one wrapper element, pop its
                    // attributes and move to the next checkpoint. An unexpected end tag in these
                    // states reaches the base handler.
                    case  5 :
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // Arriving here in state 4 means the properties element closed with no child
                    // element, attribute or text before it. A Properties child is still spawned
                    // from the end tag, so the field is set even for an empty element.
                    case  4 :
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveElement((uk.ac.ed.morphml_handler.Properties.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  8 :
                        if (("cellBody" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if (("segments" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  17 :
                        if (("spines" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attribute events step over the checkpoints the same way end tags do. In state 4 an
         * attribute spawns a Properties child, in state 18 it goes to the parent, and in the
         * remaining states it reaches the base handler.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  4 :
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterAttribute((uk.ac.ed.morphml_handler.Properties.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Same routing as enterAttribute, applied to the end of an attribute.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  4 :
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveAttribute((uk.ac.ed.morphml_handler.Properties.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is consumed in state 1 as the name value, or spawns a Properties child in state 4,
         * and at a checkpoint it advances like the other events. In any other state the break
         * after the switch leaves the loop, so the text is ignored and the base class is not
         * called. A RuntimeException from any branch goes to handleUnexpectedTextException
         * together with the text.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        // After the text is stored, the handler waits in state 2 for the name end
                        // tag. Further text in state 2 falls under the ignore rule above.
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            state = 9;
                            continue;
                        case  9 :
                            state = 12;
                            continue;
                        case  12 :
                            state = 15;
                            continue;
                        case  15 :
                            state = 18;
                            continue;
                        case  4 :
                            _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromText((uk.ac.ed.morphml_handler.Properties.class), 5, value));
                            return ;
                        case  18 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged as the cell name. Any exception is reported through
         * handleParseConversionException instead of propagating directly.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }


    /**
     * Wrapper for an ordered list of spine objects. The Unmarshaller appends SpineImpl entries in
     * document order, and serializeBody writes one spine element per entry.
     */
    public static class SpinesTypeImpl
        implements org.lorleren.namespace.Cell.SpinesType, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
    {

        /**
         * Null until first needed. Callers read it through _getSpine and never see null, while the
         * serialize methods check for null directly so that writing nothing does not create a
         * list.
         */
        protected com.sun.xml.bind.util.ListImpl _Spine;
        public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (org.lorleren.namespace.Cell.SpinesType.class);
        }

        /**
         * Creates the backing list on the first call and returns that same instance afterwards, so
         * additions made through it stay in this object.
         */
        protected com.sun.xml.bind.util.ListImpl _getSpine() {
            if (_Spine == null) {
                _Spine = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
            }
            return _Spine;
        }

        /**
         * Returns the field's own list object, creating it if absent, rather than building a new
         * list on each call.
         */
        public java.util.List getSpine() {
            return _getSpine();
        }

        public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            return new org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one spine element per entry, in list order. Each entry is read three times, for
         * declarations, attributes and body; idx_0 and idx_1 are throwaway copies, and only the
         * idx1++ in the body call advances the loop. Example: with two entries the loop runs for
         * idx1 = 0 and 1 and stops when idx1 reaches len1 = 2. A null list gives len1 = 0 and
         * writes nothing.
         */
        public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1 = ((_Spine == null)? 0 :_Spine.size());
            while (idx1!= len1) {
                context.startElement("http://www.lorleren.org/namespace", "spine");
                int idx_0 = idx1;
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Spine.get(idx_0++)), "Spine");
                context.endNamespaceDecls();
                int idx_1 = idx1;
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Spine.get(idx_1++)), "Spine");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Spine.get(idx1++)), "Spine");
                context.endElement();
            }
        }

        /**
         * A spines element writes no attributes of its own. This loop only counts through the
         * entries and emits nothing, and serializeURIs below does the same for namespace
         * declarations.
         */
        public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx_0 = 0;
            int len_0 = ((_Spine == null)? 0 :_Spine.size());
            while (idx_0!= len_0) {
                idx_0 += 1;
            }
        }

        public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx_0 = 0;
            int len_0 = ((_Spine == null)? 0 :_Spine.size());
            while (idx_0!= len_0) {
                idx_0 += 1;
            }
        }

        public java.lang.Class getPrimaryInterface() {
            return (org.lorleren.namespace.Cell.SpinesType.class);
        }

        /**
         * Same lazy grammar cache as in CellImpl, held in this class's own static field and shared
         * by all SpinesTypeImpl instances.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * State map: 0 expects the first spine tag, 1 is inside a spine, and 2 waits for its end
         * tag. 3 sits between spines, where it either starts another spine or hands control back
         * to the parent.
         */
        public class Unmarshaller
            extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Resumes at the given state; the assignment follows the main constructor, so it
             * replaces the initial state.
             */
            protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return org.lorleren.namespace.impl.CellImpl.SpinesTypeImpl.this;
            }

            /**
             * Each spine start tag pushes its attributes and enters state 1, and the next event
             * inside it spawns a SpineImpl that is appended to the list. Example: three spine
             * elements take the handler through 0, 1, 2, 3, 1, 2, 3, 1, 2, 3; the next non-spine
             * tag then reverts to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        // A first tag that is not spine reaches the base handler, so this handler
                        // reverts only after at least one spine.
                        case  0 :
                            if (("spine" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            break;
                        // The named tags and any other tag all lead to the same call: a SpineImpl
                        // child with 2 as the next state, whose result is appended.
                        case  1 :
                            if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("shape" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("volume" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("length" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        // Between spines, another spine tag restarts at state 1. Any other tag
                        // ends the list and is passed to the parent handler.
                        case  3 :
                            if (("spine" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        // A spine end tag in state 2 pops the attributes pushed at its start and
                        // moves to the between-spines state.
                        case  2 :
                            if (("spine" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        // A spine end tag seen in state 1 means the spine had no content. A
                        // SpineImpl is still spawned from the end tag and appended, so an empty
                        // spine still yields a list entry.
                        case  1 :
                            _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromLeaveElement((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        // An end tag between spines, such as the closing spines tag, returns to
                        // the parent, where CellImpl's state 17 accepts it.
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * An attribute inside a spine also spawns a SpineImpl and appends it. Between spines
             * the attribute goes to the parent; in states 0 and 2 it reaches the base handler.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromEnterAttribute((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Same routing as enterAttribute, applied to the end of an attribute.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromLeaveAttribute((org.lorleren.namespace.impl.SpineImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text inside a spine spawns and appends a SpineImpl, and text between spines goes to
             * the parent. Text in states 0 or 2 is ignored without calling the base class. Runtime
             * failures go to handleUnexpectedTextException.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  1 :
                                _getSpine().add(((org.lorleren.namespace.impl.SpineImpl) spawnChildFromText((org.lorleren.namespace.impl.SpineImpl.class), 2, value)));
                                return ;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                        break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }


    /**
     * Same structure as SpinesTypeImpl, for segment elements; it holds SegmentImpl entries in
     * document order.
     */
    public static class SegmentsTypeImpl
        implements org.lorleren.namespace.Cell.SegmentsType, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
    {

        /**
         * Created lazily like _Spine; it stays null until _getSegment is called, either by a
         * caller or by the Unmarshaller appending an entry.
         */
        protected com.sun.xml.bind.util.ListImpl _Segment;
        public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (org.lorleren.namespace.Cell.SegmentsType.class);
        }

        /**
         * Creates the list on first use and keeps returning that same instance.
         */
        protected com.sun.xml.bind.util.ListImpl _getSegment() {
            if (_Segment == null) {
                _Segment = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
            }
            return _Segment;
        }

        public java.util.List getSegment() {
            return _getSegment();
        }

        public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            return new org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one segment element per entry, and only idx1 advances the loop. A list of n
         * entries produces n elements; a null or empty list produces none.
         */
        public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1 = ((_Segment == null)? 0 :_Segment.size());
            while (idx1!= len1) {
                context.startElement("http://www.lorleren.org/namespace", "segment");
                int idx_0 = idx1;
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Segment.get(idx_0++)), "Segment");
                context.endNamespaceDecls();
                int idx_1 = idx1;
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Segment.get(idx_1++)), "Segment");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Segment.get(idx1++)), "Segment");
                context.endElement();
            }
        }

        /**
         * Segments write no attributes or namespace declarations at this level. This loop and the
         * one in serializeURIs only count entries and emit nothing.
         */
        public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx_0 = 0;
            int len_0 = ((_Segment == null)? 0 :_Segment.size());
            while (idx_0!= len_0) {
                idx_0 += 1;
            }
        }

        public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            int idx_0 = 0;
            int len_0 = ((_Segment == null)? 0 :_Segment.size());
            while (idx_0!= len_0) {
                idx_0 += 1;
            }
        }

        public java.lang.Class getPrimaryInterface() {
            return (org.lorleren.namespace.Cell.SegmentsType.class);
        }

        /**
         * Grammar cached in this class's own static field and shared by all SegmentsTypeImpl
         * instances.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * Same four-state machine as the spines handler: 0 expects the first segment, 1 is inside
         * one, 2 awaits its end tag, and 3 is between segments.
         */
        public class Unmarshaller
            extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return org.lorleren.namespace.impl.CellImpl.SegmentsTypeImpl.this;
            }

            /**
             * A segment start tag pushes its attributes and enters state 1. Inside a segment,
             * group, parent, distal, proximal, id or any other tag spawns a SegmentImpl with 2 as
             * the next state and appends it.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        // A first tag that is not segment reaches the base handler, so at least
                        // one segment must appear before this handler reverts.
                        case  0 :
                            if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            break;
                        case  1 :
                            if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        // Another segment tag restarts at state 1. Any other tag ends the list and
                        // is passed to the parent handler.
                        case  3 :
                            if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * A segment end tag in state 2 pops its attributes. An end tag in state 3, such as the
             * closing segments tag, goes back to the parent, where CellImpl's state 11 accepts it.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        // An empty segment element still spawns and appends one SegmentImpl from
                        // its end tag.
                        case  1 :
                            _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromLeaveElement((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * An attribute inside a segment starts a SegmentImpl child. Between segments it is
             * handed to the parent; in states 0 and 2 it reaches the base handler.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromEnterAttribute((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Same routing as enterAttribute, applied to the end of an attribute.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromLeaveAttribute((org.lorleren.namespace.impl.SegmentImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Same text routing as the spines handler: state 1 spawns a segment child, state 3
             * reverts to the parent, and other states drop the text. Runtime failures are reported
             * through handleUnexpectedTextException.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  1 :
                                _getSegment().add(((org.lorleren.namespace.impl.SegmentImpl) spawnChildFromText((org.lorleren.namespace.impl.SegmentImpl.class), 2, value)));
                                return ;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                        break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

}
