/*
 * Holds an affine warp as two lists of AffineWarpPoint objects, local points and world points, on
 * top of the content inherited from WarpDataStructureImpl, and converts it to and from XML in the
 * lorleren namespace. Both lists start null and are created empty on first access through the
 * underscore getters, which the public getters and the unmarshaller share. serializeBody writes
 * the inherited content first, then one local_points element per local point, then one
 * world_points element per world point. The inner Unmarshaller is a state machine that reads that
 * layout back: it lets the parent class's handler read the inherited content first, then fills the
 * two lists as wrapper elements arrive, in any order.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.lorleren.namespace.AffineWarpDataStructure;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import uk.ac.ed.morphml_handler.AffineWarpPoint;

public class AffineWarpDataStructureImpl extends WarpDataStructureImpl implements AffineWarpDataStructure, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Points read from or written as world_points elements; null until first requested, so
     * serialization treats null as empty without creating the list.
     */
    protected ListImpl _WorldPoints;
    /**
     * Same as _WorldPoints, for local_points elements.
     */
    protected ListImpl _LocalPoints;
    public final static java.lang.Class version = (org.lorleren.namespace.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return AffineWarpDataStructure.class;
    }

    /**
     * Creates the backing list on first call so callers never get null; later calls return the
     * same instance, so additions through getWorldPoints or the unmarshaller land in the field
     * that serializeBody reads.
     */
    protected ListImpl _getWorldPoints() {
        if (_WorldPoints == null) {
            _WorldPoints = new ListImpl(new ArrayList());
        }
        return _WorldPoints;
    }

    /**
     * Returns the field itself rather than a new list, so what a caller adds here is what
     * serializeBody later writes.
     */
    public List getWorldPoints() {
        return _getWorldPoints();
    }

    protected ListImpl _getLocalPoints() {
        if (_LocalPoints == null) {
            _LocalPoints = new ListImpl(new ArrayList());
        }
        return _LocalPoints;
    }

    public List getLocalPoints() {
        return _getLocalPoints();
    }

    /**
     * Each call builds a fresh handler bound to this instance, so parsed points are added to this
     * object's lists.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AffineWarpDataStructureImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException
    {
        // Lengths are taken once before any output; a null list counts as zero, so an object whose
        // lists were never touched writes no wrappers and allocates nothing.
        int idxWorld = 0;
        int lenWorld = ((_WorldPoints == null)?0 :_WorldPoints.size());
        int idxLocal = 0;
        int lenLocal = ((_LocalPoints == null)?0 :_LocalPoints.size());
        // Inherited content goes first, matching the Unmarshaller, which hands the first events to
        // the parent class's handler in state 0.
        super.serializeBody(context);
        // Each local point gets its own local_points wrapper; with two local points and one world
        // point the output is local_points, local_points, world_points.
        while (idxLocal != lenLocal) {
            context.startElement("http://www.lorleren.org/namespace", "local_points");
            // The copies uriIdx and attIdx fetch the same element for the namespace and attribute
            // passes, while only the childAsBody call advances idxLocal, once per loop.
            int uriIdx = idxLocal;
            // Every element is cast to JAXBObject, so an element of another type makes this throw
            // ClassCastException.
            context.childAsURIs(((JAXBObject) _LocalPoints.get(uriIdx ++)), "LocalPoints");
            context.endNamespaceDecls();
            int attIdx = idxLocal;
            context.childAsAttributes(((JAXBObject) _LocalPoints.get(attIdx ++)), "LocalPoints");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _LocalPoints.get(idxLocal ++)), "LocalPoints");
            context.endElement();
        }
        // World points always follow all local points, whatever order they were read in.
        while (idxWorld != lenWorld) {
            context.startElement("http://www.lorleren.org/namespace", "world_points");
            int uriIdx = idxWorld;
            context.childAsURIs(((JAXBObject) _WorldPoints.get(uriIdx ++)), "WorldPoints");
            context.endNamespaceDecls();
            int attIdx = idxWorld;
            context.childAsAttributes(((JAXBObject) _WorldPoints.get(attIdx ++)), "WorldPoints");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _WorldPoints.get(idxWorld ++)), "WorldPoints");
            context.endElement();
        }
    }

    /**
     * Only the inherited attributes are written on this element; each point's attributes go on its
     * own wrapper in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
        int idxWorld = 0;
        int lenWorld = ((_WorldPoints == null)?0 :_WorldPoints.size());
        int idxLocal = 0;
        int lenLocal = ((_LocalPoints == null)?0 :_LocalPoints.size());
        super.serializeAttributes(context);
        for (; (idxLocal != lenLocal); idxLocal = (idxLocal + 1)) {
        }
        for (; (idxWorld != lenWorld); idxWorld = (idxWorld + 1)) {
        }
    }

    /**
     * Likewise only the parent's namespace URIs are declared here; each point's namespaces are
     * declared on its wrapper in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException
    {
        int idxWorld = 0;
        int lenWorld = ((_WorldPoints == null)?0 :_WorldPoints.size());
        int idxLocal = 0;
        int lenLocal = ((_LocalPoints == null)?0 :_LocalPoints.size());
        super.serializeURIs(context);
        for (; (idxLocal != lenLocal); idxLocal = (idxLocal + 1)) {
        }
        for (; (idxWorld != lenWorld); idxWorld = (idxWorld + 1)) {
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return AffineWarpDataStructure.class;
    }

    /**
     * The grammar is deserialized once and kept in the static schemaFragment shared by every
     * instance; each call still returns a new REDocumentDeclaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 before the inherited content, 1 between wrappers, 2 and 3 inside world_points
     * before and after its point, 4 and 5 the same for local_points.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }

        /**
         * Lets a handler begin at a given state instead of the one set by the main constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer instance is the object being filled by this handler.
         */
        public Object owner() {
            return AffineWarpDataStructureImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            switch (state) {
                // The first event goes to a WarpDataStructureImpl handler for the same object,
                // which reads the inherited content, with 1 as the state to continue in
                // afterwards.
                case  0 :
                    spawnHandlerFromEnterElement(((UnmarshallingEventHandler)(((WarpDataStructureImpl) AffineWarpDataStructureImpl.this).new Unmarshaller(context))), 1, ___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    // Wrapper attributes are pushed so the point handler can read them; the
                    // matching pop happens when the wrapper closes in state 5 or 3.
                    if ((("local_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                    if ((("world_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        context.pushAttributes(__atts, false);
                        state = 2;
                        return ;
                    }
                    // Any other element ends this object, and the event goes back to the enclosing
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                // Inside world_points every element start, whether diameter, z, y, x, id or any
                // other name, spawns one AffineWarpPoint handler and adds its result to the world
                // list, continuing in state 3; the named branches all do what the fallback does.
                case  2 :
                    if ((("diameter" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("z" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("y" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("x" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname, __atts)));
                    return ;
                // Same as state 2, but results go to the local list and the next state is 5.
                case  4 :
                    if ((("diameter" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("z" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("y" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("x" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if ((("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname, __atts)));
                    return ;
                // States 3 and 5 take no new element here, so a second point inside one wrapper
                // goes to the superclass; each wrapper therefore holds one point, as serializeBody
                // writes them.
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
                    spawnHandlerFromLeaveElement(((UnmarshallingEventHandler)(((WarpDataStructureImpl) AffineWarpDataStructureImpl.this).new Unmarshaller(context))), 1, ___uri, ___local, ___qname);
                    return ;
                // A closing tag between wrappers ends this object and passes the event to the
                // enclosing handler.
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // After the world point, only the closing world_points tag is taken: it pops the
                // attributes pushed at the start and returns to state 1 for the next wrapper; any
                // other tag falls through to the superclass.
                case  3 :
                    if ((("world_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        context.popAttributes();
                        state = 1;
                        return ;
                    }
                    break;
                case  5 :
                    if ((("local_points" == ___local)&&("http://www.lorleren.org/namespace" == ___uri))) {
                        context.popAttributes();
                        state = 1;
                        return ;
                    }
                    break;
                // An empty world_points wrapper still adds a point, built by an AffineWarpPoint
                // handler from the closing tag, and continues in state 3.
                case  2 :
                    _getWorldPoints().add(((AffineWarpPoint) spawnChildFromLeaveElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname)));
                    return ;
                case  4 :
                    _getLocalPoints().add(((AffineWarpPoint) spawnChildFromLeaveElement((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname)));
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            // Attributes follow the same routing as elements: state 0 goes to the parent class's
            // handler, 1 to the enclosing handler, 2 and 4 start a point, and the rest go to the
            // superclass.
            switch (state) {
                case  0 :
                    spawnHandlerFromEnterAttribute(((UnmarshallingEventHandler) ((WarpDataStructureImpl) AffineWarpDataStructureImpl.this).new Unmarshaller(context)), 1, ___uri, ___local, ___qname);
                    return ;
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    _getWorldPoints().add(((AffineWarpPoint) spawnChildFromEnterAttribute((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname)));
                    return ;
                case  4 :
                    _getLocalPoints().add(((AffineWarpPoint) spawnChildFromEnterAttribute((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname)));
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            // Mirrors enterAttribute state for state.
            switch (state) {
                case  0 :
                    spawnHandlerFromLeaveAttribute(((UnmarshallingEventHandler)(((WarpDataStructureImpl) AffineWarpDataStructureImpl.this).new Unmarshaller(context))), 1, ___uri, ___local, ___qname);
                    return ;
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    _getWorldPoints().add(((AffineWarpPoint) spawnChildFromLeaveAttribute((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, ___uri, ___local, ___qname)));
                    return ;
                case  4 :
                    _getLocalPoints().add(((AffineWarpPoint) spawnChildFromLeaveAttribute((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, ___uri, ___local, ___qname)));
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text is routed like attributes; a RuntimeException from any branch goes to
         * handleUnexpectedTextException together with the text that caused it.
         */
        public void handleText(String value)
                throws SAXException
        {
            try {
                switch (state) {
                    case  0 :
                        spawnHandlerFromText(((UnmarshallingEventHandler) ((WarpDataStructureImpl) AffineWarpDataStructureImpl.this).new Unmarshaller(context)), 1, value);
                        break;
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    case  2 :
                        _getWorldPoints().add(((AffineWarpPoint) spawnChildFromText((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 3, value)));
                        return ;
                    case  4 :
                        _getLocalPoints().add(((AffineWarpPoint) spawnChildFromText((uk.ac.ed.morphml_handler.AffineWarpPoint.class), 5, value)));
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Shared by all instances; null until createRawValidator first runs.
     */
    private static Grammar schemaFragment;

}
