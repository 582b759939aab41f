/*
 * Maps a feature element of one XML namespace to a Java object and back. The object holds a name,
 * one properties object and six lists of child objects (path, free points, manifold, polygon,
 * polyhedron, sphere), and each list is created only when first asked for. serializeBody writes
 * the name, the properties and then each list as wrapped child elements, in the same order the
 * nested Unmarshaller accepts them. The Unmarshaller is a forward-moving state machine fed by
 * element, attribute and text events. It starts child handlers that fill new list items, and it
 * hands control back to the parent handler once nothing more of this element matches.
 * createRawValidator builds a static grammar on its first call and reuses it on later calls.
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

import org.lorleren.namespace.Feature;
import org.lorleren.namespace.Properties;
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

public class FeatureImpl implements Feature, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each list field stays null until its _get accessor is first called. The serializers count a
     * null list as zero items and do not create it.
     */
    protected ListImpl _Polyhedron;
    protected ListImpl _FreePoints;
    protected ListImpl _Polygon;
    protected ListImpl _Path;
    protected ListImpl _Sphere;
    /**
     * A null name makes serializeBody leave out the name element. A non-null value is written as
     * the element's text.
     */
    protected String _Name;
    protected ListImpl _Manifold;
    /**
     * Null until set or unmarshalled. While it is null, serializeBody writes no properties
     * element.
     */
    protected Properties _Properties;
    /** Version of org.lorleren.namespace Schema that this class belongs to. */
    public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
    /**
     * Static grammar shared by every instance. It is built on the first createRawValidator call
     * and reused after that.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return Feature.class ;
    }

    /**
     * Creates the list on first use, wrapping a new ArrayList in ListImpl, so later calls return
     * the same object. The unmarshaller adds parsed PolyhedronImpl items through this accessor.
     */
    protected ListImpl _getPolyhedron()
    {
        if (_Polyhedron == null) {
            _Polyhedron = new ListImpl(new ArrayList());
        }
        return _Polyhedron;
    }

    /**
     * Callers add to or read from the list object this returns, the same one serializeBody
     * iterates. So the getter never returns null.
     */
    public List getPolyhedron()
    {
        return _getPolyhedron();
    }

    /**
     * Lazily creates the free-points list on first use. The unmarshaller appends FreePointsImpl
     * items through this method.
     */
    protected ListImpl _getFreePoints()
    {
        if (_FreePoints == null) {
            _FreePoints = new ListImpl(new ArrayList());
        }
        return _FreePoints;
    }

    public List getFreePoints()
    {
        return _getFreePoints();
    }

    /**
     * Lazily creates the polygon list on first use. The unmarshaller appends PolygonImpl items
     * through this method.
     */
    protected ListImpl _getPolygon()
    {
        if (_Polygon == null) {
            _Polygon = new ListImpl(new ArrayList());
        }
        return _Polygon;
    }

    public List getPolygon()
    {
        return _getPolygon();
    }

    /**
     * Lazily creates the path list on first use. The unmarshaller appends PathImpl items through
     * this method.
     */
    protected ListImpl _getPath()
    {
        if (_Path == null) {
            _Path = new ListImpl(new ArrayList());
        }
        return _Path;
    }

    public List getPath()
    {
        return _getPath();
    }

    /**
     * Lazily creates the sphere list on first use. The unmarshaller appends SphereImpl items
     * through this method.
     */
    protected ListImpl _getSphere()
    {
        if (_Sphere == null) {
            _Sphere = new ListImpl(new ArrayList());
        }
        return _Sphere;
    }

    public List getSphere()
    {
        return _getSphere();
    }

    public String getName()
    {
        return _Name;
    }

    /**
     * Setting null removes the name element from serialized output.
     */
    public void setName(String value)
    {
        _Name = value;
    }

    /**
     * Lazily creates the manifold list on first use. The unmarshaller appends ManifoldImpl items
     * through this method.
     */
    protected ListImpl _getManifold()
    {
        if (_Manifold == null) {
            _Manifold = new ListImpl(new ArrayList());
        }
        return _Manifold;
    }

    public List getManifold()
    {
        return _getManifold();
    }

    public Properties getProperties()
    {
        return _Properties;
    }

    /**
     * Setting null removes the properties element from serialized output.
     */
    public void setProperties(Properties value)
    {
        _Properties = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance. Events fed to it write straight
     * into this object's fields and lists.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new FeatureImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements in a fixed order: name, properties, then the path, freePoints,
     * manifold, polygon, polyhedron and sphere lists. The unmarshaller's states only move forward
     * through the same order, so changing the order here would emit groups it cannot return to.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each idx/len pair tracks one list, and the numeric suffixes are not consecutive. Lengths
        // are read once here, and a null list gives zero without being created, so serializing
        // never allocates lists.
        int idx_0 = 0;
        int len_0;
        if (_Polyhedron == null) {
            len_0 = 0;
        } else {
            len_0 = _Polyhedron.size();
        }
        int idx_1 = 0;
        int len_1;
        if (_FreePoints == null) {
            len_1 = 0;
        } else {
            len_1 = _FreePoints.size();
        }
        int idx_2 = 0;
        int len_2;
        if (_Polygon == null) {
            len_2 = 0;
        } else {
            len_2 = _Polygon.size();
        }
        int idx_4 = 0;
        int len_4;
        if (_Path == null) {
            len_4 = 0;
        } else {
            len_4 = _Path.size();
        }
        int idx_6 = 0;
        int len_6;
        if (_Sphere == null) {
            len_6 = 0;
        } else {
            len_6 = _Sphere.size();
        }
        int idx_7 = 0;
        int len_7;
        if (_Manifold == null) {
            len_7 = 0;
        } else {
            len_7 = _Manifold.size();
        }
        // Name is written as a plain text element with no attributes. A failure converting the
        // text is passed to Util.handlePrintConversionException instead of leaving this method.
        if (_Name!= null) {
            context.startElement("http://www.lorleren.org/namespace", "name");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The properties child goes through the serializer's three phases in order: namespace URIs
        // before endNamespaceDecls, attributes before endAttributes, then its body.
        if (_Properties!= null) {
            context.startElement("http://www.lorleren.org/namespace", "properties");
            context.childAsURIs(((JAXBObject) _Properties), "Properties");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Properties), "Properties");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Properties), "Properties");
            context.endElement();
        }
        // Each path item gets its own path element. idx_5 is a copy of idx_4, so the URI and
        // attribute passes read the same item without moving forward. Only the childAsBody call
        // advances idx_4. With two paths, item 0 is read three times and idx_4 becomes 1, then
        // item 1 is read three times and idx_4 becomes 2, which equals len_4.
        while (idx_4 != len_4) {
            context.startElement("http://www.lorleren.org/namespace", "path");
            int idx_5 = idx_4;
            context.childAsURIs(((JAXBObject) _Path.get(idx_5++)), "Path");
            context.endNamespaceDecls();
            idx_5 = idx_4;
            context.childAsAttributes(((JAXBObject) _Path.get(idx_5++)), "Path");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Path.get(idx_4++)), "Path");
            context.endElement();
        }
        // Same three-pass pattern for free points, with idx_3 as the throwaway copy of idx_1.
        while (idx_1 != len_1) {
            context.startElement("http://www.lorleren.org/namespace", "freePoints");
            int idx_3 = idx_1;
            context.childAsURIs(((JAXBObject) _FreePoints.get(idx_3++)), "FreePoints");
            context.endNamespaceDecls();
            idx_3 = idx_1;
            context.childAsAttributes(((JAXBObject) _FreePoints.get(idx_3++)), "FreePoints");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _FreePoints.get(idx_1++)), "FreePoints");
            context.endElement();
        }
        // Same pattern for manifolds, with idx_8 copying idx_7.
        while (idx_7 != len_7) {
            context.startElement("http://www.lorleren.org/namespace", "manifold");
            int idx_8 = idx_7;
            context.childAsURIs(((JAXBObject) _Manifold.get(idx_8++)), "Manifold");
            context.endNamespaceDecls();
            idx_8 = idx_7;
            context.childAsAttributes(((JAXBObject) _Manifold.get(idx_8++)), "Manifold");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Manifold.get(idx_7++)), "Manifold");
            context.endElement();
        }
        // Same pattern for polygons, with idx_10 copying idx_2.
        while (idx_2 != len_2) {
            context.startElement("http://www.lorleren.org/namespace", "polygon");
            int idx_10 = idx_2;
            context.childAsURIs(((JAXBObject) _Polygon.get(idx_10++)), "Polygon");
            context.endNamespaceDecls();
            idx_10 = idx_2;
            context.childAsAttributes(((JAXBObject) _Polygon.get(idx_10++)), "Polygon");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Polygon.get(idx_2++)), "Polygon");
            context.endElement();
        }
        // Same pattern for polyhedra, with idx_11 copying idx_0.
        while (idx_0 != len_0) {
            context.startElement("http://www.lorleren.org/namespace", "polyhedron");
            int idx_11 = idx_0;
            context.childAsURIs(((JAXBObject) _Polyhedron.get(idx_11++)), "Polyhedron");
            context.endNamespaceDecls();
            idx_11 = idx_0;
            context.childAsAttributes(((JAXBObject) _Polyhedron.get(idx_11++)), "Polyhedron");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Polyhedron.get(idx_0++)), "Polyhedron");
            context.endElement();
        }
        // Spheres come last, matching the final group the unmarshaller accepts before handing
        // control back to its parent.
        while (idx_6 != len_6) {
            context.startElement("http://www.lorleren.org/namespace", "sphere");
            int idx_12 = idx_6;
            context.childAsURIs(((JAXBObject) _Sphere.get(idx_12++)), "Sphere");
            context.endNamespaceDecls();
            idx_12 = idx_6;
            context.childAsAttributes(((JAXBObject) _Sphere.get(idx_12++)), "Sphere");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Sphere.get(idx_6++)), "Sphere");
            context.endElement();
        }
    }

    /**
     * Counts each list the same way serializeBody does. The loops below only advance the indices
     * and write nothing to the context.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_0;
        if (_Polyhedron == null) {
            len_0 = 0;
        } else {
            len_0 = _Polyhedron.size();
        }
        int idx_1 = 0;
        int len_1;
        if (_FreePoints == null) {
            len_1 = 0;
        } else {
            len_1 = _FreePoints.size();
        }
        int idx_2 = 0;
        int len_2;
        if (_Polygon == null) {
            len_2 = 0;
        } else {
            len_2 = _Polygon.size();
        }
        int idx_4 = 0;
        int len_4;
        if (_Path == null) {
            len_4 = 0;
        } else {
            len_4 = _Path.size();
        }
        int idx_6 = 0;
        int len_6;
        if (_Sphere == null) {
            len_6 = 0;
        } else {
            len_6 = _Sphere.size();
        }
        int idx_7 = 0;
        int len_7;
        if (_Manifold == null) {
            len_7 = 0;
        } else {
            len_7 = _Manifold.size();
        }
        // Children are wrapped in their own elements, so no attributes are written here.
        while (idx_4 != len_4) {
            idx_4 ++;
        }
        while (idx_1 != len_1) {
            idx_1 ++;
        }
        while (idx_7 != len_7) {
            idx_7 ++;
        }
        while (idx_2 != len_2) {
            idx_2 ++;
        }
        while (idx_0 != len_0) {
            idx_0 ++;
        }
        while (idx_6 != len_6) {
            idx_6 ++;
        }
    }

    /**
     * Mirrors serializeAttributes: lengths are computed null-safely and the loops walk them
     * without producing output.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_0;
        if (_Polyhedron == null) {
            len_0 = 0;
        } else {
            len_0 = _Polyhedron.size();
        }
        int idx_1 = 0;
        int len_1;
        if (_FreePoints == null) {
            len_1 = 0;
        } else {
            len_1 = _FreePoints.size();
        }
        int idx_2 = 0;
        int len_2;
        if (_Polygon == null) {
            len_2 = 0;
        } else {
            len_2 = _Polygon.size();
        }
        int idx_4 = 0;
        int len_4;
        if (_Path == null) {
            len_4 = 0;
        } else {
            len_4 = _Path.size();
        }
        int idx_6 = 0;
        int len_6;
        if (_Sphere == null) {
            len_6 = 0;
        } else {
            len_6 = _Sphere.size();
        }
        int idx_7 = 0;
        int len_7;
        if (_Manifold == null) {
            len_7 = 0;
        } else {
            len_7 = _Manifold.size();
        }
        // Children are wrapped in their own elements, so no namespace URIs are declared here.
        while (idx_4 != len_4) {
            idx_4 ++;
        }
        while (idx_1 != len_1) {
            idx_1 ++;
        }
        while (idx_7 != len_7) {
            idx_7 ++;
        }
        while (idx_2 != len_2) {
            idx_2 ++;
        }
        while (idx_0 != len_0) {
            idx_0 ++;
        }
        while (idx_6 != len_6) {
            idx_6 ++;
        }
    }

    /**
     * Reports the public Feature interface rather than this implementation class.
     */
    public Class getPrimaryInterface()
    {
        return Feature.class ;
    }

    /**
     * Builds the grammar only while schemaFragment is still null and then keeps it. Each call
     * still returns a new REDocumentDeclaration over that one grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Inner, non-static class, so every state transition writes directly into the enclosing
     * FeatureImpl. The state field it switches on belongs to the superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a caller start the machine at a given state instead of 0, skipping the groups
         * before it.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing FeatureImpl, not a separate result.
         */
        public Object owner() {
            return FeatureImpl.this;
        }

        /**
         * Handles start tags. Every group is optional, so when a state does not match, it moves on
         * to the next group's state and the labeled loop re-checks the same tag. For a feature
         * that opens with a path element: state 0 fails on name and moves to 3, 3 fails on
         * properties and moves to 6, and 6 matches path, pushes its attributes and sets state 7.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  0 :
                        // The == checks compare string references. They match only when the
                        // incoming local name and URI are the same String instances as these
                        // literals.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Opens the name element. State 1 waits for its text in handleText.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        // Opens the properties wrapper. State 4 then hands its content to a
                        // properties child handler.
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue outer;
                    case  4 :
                        // Both branches start the same properties child with return state 5, so
                        // any element inside properties begins that child.
                        if (("property" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.Properties.class ), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterElement((uk.ac.ed.morphml_handler.Properties.class ), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  6 :
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Opens a path wrapper. State 7 waits for the first element of the
                            // path's content.
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue outer;
                    case  7 :
                        // A name or pointId element starts a new PathImpl handler that resumes
                        // this one in state 8. The item is added to the list as soon as it is
                        // created. Any other element falls through to the superclass.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPath().add(((PathImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.PathImpl.class ), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPath().add(((PathImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.PathImpl.class ), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  9 :
                        // After one path closes, another path element starts the next one. A
                        // freePoints element moves on to that group, and anything else skips ahead
                        // to state 12.
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue outer;
                    case  10 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Starts a FreePointsImpl child on name or pointId, returning to state
                            // 11 once it finishes.
                            _getFreePoints().add(((FreePointsImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.FreePointsImpl.class ), 11, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getFreePoints().add(((FreePointsImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.FreePointsImpl.class ), 11, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  12 :
                        // Free points may repeat. A manifold element moves on, and anything else
                        // skips to state 15.
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        if (("manifold" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  13 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Starts a ManifoldImpl child on name or pointId, returning to state
                            // 14.
                            _getManifold().add(((ManifoldImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.ManifoldImpl.class ), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getManifold().add(((ManifoldImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.ManifoldImpl.class ), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  15 :
                        // Manifolds may repeat. A polygon element moves on, and anything else
                        // skips to state 18.
                        if (("manifold" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    case  16 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // Starts a PolygonImpl child on name or pointId, returning to state
                            // 17.
                            _getPolygon().add(((PolygonImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.PolygonImpl.class ), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPolygon().add(((PolygonImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.PolygonImpl.class ), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  18 :
                        // Polygons may repeat. A polyhedron element moves on, and anything else
                        // skips to state 21.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue outer;
                    case  19 :
                        // A polyhedron's content must begin with a polygons element. That starts a
                        // PolyhedronImpl child returning to state 20.
                        if (("polygons" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPolyhedron().add(((PolyhedronImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.PolyhedronImpl.class ), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  21 :
                        // Polyhedra may repeat. A sphere element moves on, and anything else skips
                        // to state 24.
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue outer;
                    case  22 :
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            // A sphere's content may begin with name or center. Either one starts
                            // a SphereImpl child returning to state 23.
                            _getSphere().add(((SphereImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SphereImpl.class ), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("center" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSphere().add(((SphereImpl) spawnChildFromEnterElement((org.lorleren.namespace.impl.SphereImpl.class ), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  24 :
                        // State 24 is the end of this feature. Apart from another sphere, every
                        // start tag is handed back to the parent handler, which receives the same
                        // event.
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Reached from states that expect a specific child and saw something else, such as
                // 7, 13 or 19, and from states with no case. The superclass decides how to handle
                // the tag.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Handles end tags with the same forward skipping. For a feature holding only a name: the
         * name's end tag in state 2 sets state 3. The feature's own end tag then passes through 3,
         * 6, 9, 12, 15, 18 and 21 and reaches 24, which hands it to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  2 :
                        // Pops the attributes pushed when the name element opened, keeping the
                        // context's attribute stack balanced.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        // If properties closes while still in state 4, the end tag is given to a
                        // newly started properties child with return state 5.
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveElement((uk.ac.ed.morphml_handler.Properties.class ), 5, ___uri, ___local, ___qname));
                        return ;
                    case  5 :
                        // Reached after the properties child returns. The end tag of the wrapper
                        // pops the attributes pushed on entry.
                        if (("properties" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  8 :
                        // Closing wrapper of one path, after its PathImpl child has returned
                        // control in state 8.
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  11 :
                        // Closing wrapper of one free-points item, after its child returned in
                        // state 11.
                        if (("freePoints" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  14 :
                        // Closing wrapper of one manifold, after its child returned in state 14.
                        if (("manifold" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  17 :
                        // Closing wrapper of one polygon, after its child returned in state 17.
                        if (("polygon" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  20 :
                        // Closing wrapper of one polyhedron, after its child returned in state 20.
                        if (("polyhedron" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  23 :
                        // Closing wrapper of one sphere, after its child returned in state 23.
                        // State 24 allows another sphere or the end.
                        if (("sphere" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        // The tag belongs to an enclosing element, so the parent handler takes it
                        // over.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * The feature element has no attributes of its own. Waiting states skip forward until
         * state 24 returns the attribute to the parent. State 4 instead passes it to a new
         * properties child.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        // An attribute seen right inside the properties wrapper starts the
                        // properties child, which returns to state 5.
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromEnterAttribute((uk.ac.ed.morphml_handler.Properties.class ), 5, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Mirrors enterAttribute for the end of an attribute: skip forward, give it to a
         * properties child in state 4, or revert to the parent in state 24.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer: while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromLeaveAttribute((uk.ac.ed.morphml_handler.Properties.class ), 5, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is accepted only as the name's content in state 1. Waiting states skip forward as
         * for other events. Text in a state with no case, such as 7 or 2, ends the loop without
         * reaching the superclass. Runtime exceptions are passed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try{
                outer: while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  1 :
                            // After the name's text is stored, state 2 waits for the name's end
                            // tag in leaveElement.
                            eatText1(value);
                            state = 2;
                            return ;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  4 :
                            // Text directly inside properties starts the properties child, which
                            // returns to state 5.
                            _Properties = ((uk.ac.ed.morphml_handler.Properties) spawnChildFromText((uk.ac.ed.morphml_handler.Properties.class ), 5, value));
                            return ;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  21 :
                            state = 24;
                            continue outer;
                        case  24 :
                            // Text after the last group belongs to the parent, so it is handed
                            // back there.
                            revertToParentFromText(value);
                            return ;
                        default:
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the name text exactly as received, with no trimming or type conversion.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
