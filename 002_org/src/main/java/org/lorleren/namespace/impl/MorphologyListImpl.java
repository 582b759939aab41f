package org.lorleren.namespace.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.lorleren.namespace.MorphologyList;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;

import uk.ac.ed.morphml_handler.MorphologyData;

/**
 * Implements the MorphologyList interface together with the runtime's unmarshalling, serialization
 * and validation contracts; the single list field is the state that both the serializer methods
 * and the Unmarshaller read and write.
 */
public class MorphologyListImpl
    implements MorphologyList, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Backing store for the items; null means nothing has been read or parsed yet, and the
     * serializer methods treat null as length 0 instead of creating the list.
     */
    protected com.sun.xml.bind.util.ListImpl  morphologyData;
    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    /**
     * Creates the list on first use, wrapping an empty ArrayList, and returns that same instance
     * on every later call; both the public getter and the Unmarshaller add through here, so parsed
     * items land in the list callers see.
     */
    protected com.sun.xml.bind.util.ListImpl getOrCreateMorphologyData() {
        if (morphologyData == null) {
            morphologyData = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return morphologyData;
    }

    /**
     * Returns the field's list object itself rather than a copy, so items added through it are the
     * ones serializeBody later writes; calling it also turns a null field into an empty list.
     */
    public java.util.List getMorphologyData() {
        return getOrCreateMorphologyData();
    }

    /**
     * Each call returns a fresh handler bound to this object, so everything it parses is appended
     * to this instance's list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new org.lorleren.namespace.impl.MorphologyListImpl.Unmarshaller(context);
    }

    /**
     * Writes one morphology_data element per item in list order; for example, a list of 2 items
     * gives two sibling elements, and an empty or null list writes nothing.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // len is fixed before the loop starts, and idx advances exactly once per item, so the loop
        // ends when idx reaches len.
        final int len = ((morphologyData) == null) ? 0 : morphologyData.size();
        while (idx != len) {
            context.startElement("http://www.lorleren.org/namespace", "morphology_data");
            // The same item is read three times; ___idx is a throwaway copy, so the URI and
            // attribute passes read item idx without advancing idx itself.
            int ___idx = idx;
            // Order matters: the item's namespace declarations are written first and closed with
            // endNamespaceDecls, then its attributes are written and closed with endAttributes,
            // and only then its body. Each entry is cast to JAXBObject, so an entry of another
            // type fails with ClassCastException.
            context.childAsURIs(((JAXBObject) morphologyData.get(___idx++)), "MorphologyData");
            context.endNamespaceDecls();
            ___idx = idx;
            context.childAsAttributes(((JAXBObject) morphologyData.get(___idx++)), "MorphologyData");
            context.endAttributes();
            // The only post-increment of idx, so the loop moves to the next item only after the
            // current item's body has been written.
            context.childAsBody(((JAXBObject) morphologyData.get(idx++)), "MorphologyData");
            context.endElement();
        }
    }

    /**
     * Adds no attributes of its own to the enclosing element; the loop only counts through the
     * items, and each item's attributes go on its own wrapper in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        final int len = ((morphologyData) == null) ? 0 : morphologyData.size();
        while (idx != len) {
            idx ++;
        }
    }

    /**
     * Declares no namespaces at this level; the loop only counts through the items, and each
     * item's namespaces are emitted inside its wrapper by serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        final int len = ((morphologyData) == null) ? 0 : morphologyData.size();
        while (idx != len) {
            idx ++;
        }
    }

    /**
     * Reports MorphologyList as the public interface this object stands for.
     */
    public Class getPrimaryInterface() {
        return (org.lorleren.namespace.MorphologyList.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in the static schemaFragment, so
     * later calls from any instance reuse it; each call still returns a new REDocumentDeclaration
     * around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by all instances; null until createRawValidator first runs.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Turns parse events into list items for the enclosing object. State 0 is the start, 1 means a
     * morphology_data start tag was seen and its attributes pushed, 3 means between items, and 2
     * is reached only as the state value passed to the spawn calls, where the closing
     * morphology_data tag is expected.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume this handler at a chosen state; this(context) runs first, so the
         * assignment overrides whatever state the normal setup left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing MorphologyListImpl, which is the object this parse fills.
         */
        public Object owner() {
            return (org.lorleren.namespace.impl.MorphologyListImpl.this);
        }

        /**
         * Uses continue outer so a state change can re-dispatch the same event without consuming
         * it; every path ends in return.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws org.xml.sax.SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which tests String identity, so a match
                        // needs the same instances as these literals. On a match the tag's
                        // attributes are pushed onto the context (popped again at the matching end
                        // tag in state 2) and the state becomes 1.
                        if ((("morphology_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        // Any other element means no item follows here: the state switches to 3
                        // and the same event runs again. For example, an unrelated element as the
                        // first event goes 0, then 3, then to the parent.
                        state = 3;
                        continue outer;
                    case  3 :
                        // Lets items repeat: a second morphology_data after the first has closed
                        // starts another cycle through states 1 and 2.
                        if ((("morphology_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        // Ends this handler's part of the parse; the element start is handed back
                        // to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  1 :
                        // inside morphology_data every child element is handed to a MorphologyData handler
                        if ((("is_reference_brain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            // Creates a child handler for MorphologyData with 2 as the state value
                            // and casts its result to MorphologyData before appending it, so a
                            // result of another type would throw ClassCastException.
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("injection_site" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("cell_types" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("neuron_structure" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("anatomical_tracers" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("tracing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("data_analysis_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("data_acquisition_system" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("histological_processing" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("image_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("thickness" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("cutting_instrument" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("blocking_symmetry" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("blocking_orientation" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("weight" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("strain" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("content" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("warped_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("affine_warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("warp_algorithm_type" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("raw_data_file" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("contributed_date" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("contributed_by" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("unique_id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // Elements that match none of the names above take the same path, so any
                        // element start in state 1 becomes a new list item.
                        getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterElement((MorphologyData.class), (2), ___uri, ___local, ___qname, __atts)));
                        return;
                    default:
                        // In state 2 an element start is not handled here and goes to the
                        // superclass.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  0 :
                        // An end tag in state 0 means the list had no items, so it re-runs in
                        // state 3 and goes to the parent.
                        state = 3;
                        continue outer;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  2 :
                        // Closing morphology_data finishes one item: popping the attributes pushed
                        // on entry keeps the context stack balanced, and state 3 allows another
                        // item to follow.
                        if ((("morphology_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        // Any other end tag in state 2 breaks out of the switch to the superclass
                        // call below.
                        break;
                    case  1 :
                        // An end tag right after the start tag, with no child element first, still
                        // produces an item spawned from this event.
                        getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromLeaveElement((MorphologyData.class), (2), ___uri, ___local, ___qname)));
                        return;
                    default:
                        break;
                }
                // Reached only through break, that is from state 2 with another tag name or from a
                // state not listed.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  0 :
                        // Attribute events follow the same states as elements: in 0 and 3 they go
                        // to the parent, and in 1 they start a new item.
                        state = 3;
                        continue outer;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromEnterAttribute((MorphologyData.class), (2), ___uri, ___local, ___qname)));
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  0 :
                        // Same as enterAttribute: without an open morphology_data the event goes
                        // back to the parent through state 3.
                        state = 3;
                        continue outer;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromLeaveAttribute((MorphologyData.class), (2), ___uri, ___local, ___qname)));
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Text in state 1 also starts a new item, so content that begins with text is handled by a
         * MorphologyData handler too.
         */
        public void handleText(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer :
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            getOrCreateMorphologyData().add(((MorphologyData) spawnChildFromText((MorphologyData.class), (2), value)));
                            return;
                        default:
                            // In state 2 or any unlisted state the text is dropped without error.
                            return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from any branch, such as a failed cast, is passed along with
                // the text to handleUnexpectedTextException instead of escaping as is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Returns the same class literal as getPrimaryInterface, but through a private static method.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (org.lorleren.namespace.MorphologyList.class);
    }

}
