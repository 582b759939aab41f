package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.lorleren.namespace.AffineWarpData;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import uk.ac.ed.morphml_handler.AffineWarpDataStructure;

public class AffineWarpDataImpl
    extends AffineWarpDataStructure
    implements AffineWarpData, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    /**
     * Grammar shared by all instances; it is filled on the first createRawValidator call and
     * reused after that.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface as getPrimaryInterface, but from a static context.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return AffineWarpData.class;
    }

    /**
     * The namespace and local name reported here must match the literals in serializeBody and in
     * the Unmarshaller, or written and parsed elements would disagree.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "http://www.lorleren.org/namespace";
    }

    public String ____jaxb_ri____getLocalName() {
        return "affine_warp_data";
    }

    /**
     * Each call returns a new handler bound to this instance, so the parsed content is stored in
     * this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AffineWarpDataImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The calls keep the serializer's order: start tag, then namespace declarations, then
        // attributes, then content. Each end marker closes one phase before the next one begins.
        context.startElement("http://www.lorleren.org/namespace", "affine_warp_data");
        // The super calls are explicit because this class's own serializeURIs and
        // serializeAttributes are empty. The inherited declarations and attributes are therefore
        // written on the affine_warp_data start tag.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Adds nothing: the attributes are written inside serializeBody, after this element's start
     * tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {


    }

    /**
     * Likewise adds nothing, because the namespace declarations are written from serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (AffineWarpData.class);
    }

    /**
     * The grammar is deserialized only while schemaFragment is null. Each call still wraps it in a
     * new REDocumentDeclaration, so the grammar is shared but each validator is not.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Each event method has two switches. The first picks an action from the state and the event's
     * names, and the second carries it out; action 0 defers to the base class.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Builds a handler that resumes at startState instead of the state the base constructor
         * sets. For example, 2 makes it wait only for the closing tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the base class the object being filled, which is the enclosing AffineWarpDataImpl.
         */
        public Object owner() {
            return AffineWarpDataImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  0 :
                    // The names are compared with == on strings. The test holds only when the
                    // caller passes the very same instances as these literals, such as interned
                    // names.
                    if (("affine_warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    break;
                case  1 :
                    if (("local_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        action0 = 2;
                        break;
                    }
                    if (("world_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        action0 = 3;
                        break;
                    }
                    // In state 1, local_points, world_points and any other child all lead to the
                    // same delegation. Actions 2, 3 and 4 differ only in their number.
                    action0 = 4;
                    break;
                case  3 :
                    // In state 3 the element is already closed, so the event belongs to the
                    // enclosing content and is handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            switch (action0) {
                case  0 :
                    // This is reached in state 2, or in state 0 with any other tag; the base class
                    // decides how to treat the unexpected element.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                case  1 :
                    // The opening tag's attributes are pushed so the inherited content can read
                    // them; the matching pop happens on the closing tag.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    break;
                case  2 :
                    // The child handler parses the inherited content starting with this event. The
                    // 2 is the state this handler resumes in when the child finishes.
                    spawnHandlerFromEnterElement(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname, __atts);
                    break;
                case  3 :
                    spawnHandlerFromEnterElement(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname, __atts);
                    break;
                case  4 :
                    spawnHandlerFromEnterElement(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  1 :
                    // A close that arrives in state 1 means no child event came first, as with an
                    // empty affine_warp_data element. The child handler is still spawned, so it
                    // sees the end and returns in state 2.
                    action0 = 1;
                    break;
                case  2 :
                    // Only the closing affine_warp_data tag ends the element; any other close in
                    // state 2 goes to the base class.
                    if (("affine_warp_data" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        action0 = 2;
                        break;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                case  1 :
                    spawnHandlerFromLeaveElement(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                    break;
                case  2 :
                    // Popping the attributes pushed on entry keeps the context's attribute stack
                    // balanced. State 3 then sends any later events to the parent.
                    context.popAttributes();
                    state = 3;
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                // An attribute seen in state 1 belongs to the inherited content, so it is
                // delegated in the same way as a child element.
                case  1 :
                    action0 = 1;
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                case  1 :
                    spawnHandlerFromEnterAttribute(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  1 :
                    // Mirrors enterAttribute: in state 1 the attribute's end goes to a new child
                    // handler, which resumes this one in state 2.
                    action0 = 1;
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                case  1 :
                    spawnHandlerFromLeaveAttribute(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int action0 = 0;
                switch (state) {
                    // Text in state 1 belongs to the inherited content and is delegated with
                    // return state 2.
                    case  1 :
                        action0 = 1;
                        break;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    // Text in states 0 and 2 gets action 0. The second switch has no case for
                    // action 0, so the text is dropped without calling the base class.
                    default:
                        action0 = 0;
                        break;
                }
                switch (action0) {
                    case  1 :
                        spawnHandlerFromText(((UnmarshallingEventHandler) (((AffineWarpDataStructureImpl) AffineWarpDataImpl.this).new Unmarshaller(context))), 2, value);
                        break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling the text is passed, together with the
                // offending value, to handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
