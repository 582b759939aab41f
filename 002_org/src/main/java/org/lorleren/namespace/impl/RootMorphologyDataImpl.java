/*
 * Maps the RootMorphologyData element of the project namespace onto a MorphologyData object for
 * the JAXB reference runtime, adding only the element wrapper around content that the parent class
 * reads and writes. Writing goes through serializeBody, which opens the element, runs the parent's
 * URI, attribute and body steps in a fixed order, and closes it. Reading goes through
 * createUnmarshaller, whose inner state machine takes the root start tag and hands every event
 * inside it to a MorphologyDataImpl unmarshaller bound to this same object. It then matches the
 * closing tag and passes later events back to its own parent. Validation builds a schema grammar
 * once, keeps it in a static field and wraps it again on each call.
 */
package org.lorleren.namespace.impl;

/**
 * Root-element form of MorphologyData: the data fields are inherited, and this class adds the
 * element name, the wrapper written around the inherited content, and the matching reader and
 * validator.
 */
public class RootMorphologyDataImpl
    extends uk.ac.ed.morphml_handler.MorphologyData
    implements org.lorleren.namespace.RootMorphologyData, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, org.lorleren.namespace.impl.runtime.UnmarshallableObject, org.lorleren.namespace.impl.runtime.XMLSerializable, org.lorleren.namespace.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Shared by all instances and null until the first createRawValidator call fills it, so the
     * grammar is built at most once per check that finds it null.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface as getPrimaryInterface; the two must stay in step if the
     * interface changes.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return org.lorleren.namespace.RootMorphologyData.class;
    }

    /**
     * Namespace of the root element; it must equal the literal used in serializeBody and in the
     * unmarshaller's name checks, or written documents would not read back.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "http://www.lorleren.org/namespace";
    }

    /**
     * Local name of the root element, kept equal to the literal in serializeBody and in the states
     * 0 and 2 checks of the unmarshaller.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "RootMorphologyData";
    }

    /**
     * Each call makes a fresh handler starting in state 0 whose events fill this instance, not a
     * new object.
     */
    public org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
        return new RootMorphologyDataImpl.Unmarshaller(context);
    }

    /**
     * Writes the full element: this object's own data never goes into an enclosing element's
     * attribute list, only into the wrapper opened here.
     */
    public void serializeBody(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The start tag comes first so the namespace declarations and attributes written next
        // attach to this element.
        context.startElement("http://www.lorleren.org/namespace", "RootMorphologyData");
        // Namespace declarations must all come before endNamespaceDecls, and attributes before
        // endAttributes; swapping these calls would break the serializer's fixed tag, namespace,
        // attribute, content order.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        // The inherited body writes the child elements between the tags opened and closed here.
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside serializeBody, after its own
     * start tag; emitting them here would place them on an enclosing element.
     */
    public void serializeAttributes(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: the inherited URIs are declared inside
     * serializeBody, on this element's own tag.
     */
    public void serializeURIs(org.lorleren.namespace.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return org.lorleren.namespace.RootMorphologyData.class;
    }

    /**
     * Gives the verifier a fresh declaration object per call while the grammar under it is reused
     * from the static cache.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The null check makes grammar loading lazy; later calls skip deserialization.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // A new declaration each time, so separate validations do not share verifier state even
        // though they share the grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // States: 0 before the root element, 1 inside it, 2 body handled, 3 root element closed.
    public class Unmarshaller
        extends org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The context is kept by the base handler and used below to push and pop attributes and to
         * create child handlers.
         */
        public Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start part way through the states, for instance at 3, where its next
         * event is passed straight back to the parent.
         */
        protected Unmarshaller(org.lorleren.namespace.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the object being filled, the enclosing RootMorphologyDataImpl, not the handler
         * itself.
         */
        public java.lang.Object owner() {
            return RootMorphologyDataImpl.this;
        }

        /**
         * Start tags drive the move from 0 to 1 and hand the element's children to the body
         * handler; in state 2 the switch finds no case and the event goes to the base class.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // The == tests compare references, so they match only when the caller passes
                    // the same string instances as these literals, as interned names are.
                    if (("RootMorphologyData" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // The root's attributes are saved here and removed again by popAttributes
                        // when the closing tag is seen in state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("is_reference_brain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        // Creating the handler with this object as its enclosing instance makes
                        // the inherited MorphologyData fields of this same object receive the
                        // parsed content; 2 is the state this handler takes when control comes
                        // back, where it waits for the root's closing tag.
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("injection_site" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("cell_types" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("neuron_structure" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("anatomical_tracers" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("tracing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("data_analysis_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("data_acquisition_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("histological_processing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("image_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("thickness" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("cutting_instrument" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("blocking_symmetry" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("blocking_orientation" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("weight" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("strain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("content" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("warped_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("affine_warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("warp_algorithm_type" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("raw_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("contributed_date" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("contributed_by" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("unique_id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other child name takes the same path as the named ones above, so in
                    // state 1 every start tag goes to the body handler with return state 2.
                    spawnHandlerFromEnterElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                case  3 :
                    // After the root has closed, any further start tag belongs to the parent
                    // handler, so it is handed back instead of being read here.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Reached from state 0 with a start tag other than the root, or from state 2, which
            // has no start-tag case.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags move the handler from 2 to 3 once the root closes; state 0 has no case here and
         * goes to the base class.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // An end tag in state 1, such as that of an empty root element, is still
                    // passed through the body handler so the inherited part sees the element end
                    // before state 2.
                    spawnHandlerFromLeaveElement(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    // Only the root's own end tag closes this element; any other end tag in state
                    // 2 falls through to the base class.
                    if (("RootMorphologyData" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // After state 3 the handler is finished, and end tags above the root belong to
                    // whichever handler spawned this one.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events follow the same routing as tags: in state 1 they go to the body
         * handler, in state 3 back to the parent, and otherwise to the base class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // Attributes of the root are read by the MorphologyDataImpl handler, which
                    // then returns control here in state 2.
                    spawnHandlerFromEnterAttribute(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute so each attribute's end event reaches the same handler that saw
         * its start.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 starts the body handler, text in state 3 goes to the parent, and text in
         * states 0 and 2 matches no case, so this method drops it.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText(((MorphologyDataImpl) RootMorphologyDataImpl.this).new Unmarshaller(context), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure while the text is routed, for example while a value is
                // converted, is passed to the base class's text error handling rather than
                // escaping as an unchecked exception.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
