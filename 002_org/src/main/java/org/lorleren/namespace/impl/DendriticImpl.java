/*
 * Binds a namespace element that holds either a list of path children or a list of segment
 * children, and moves it between SAX events and a Java object. The outer class keeps the two lists
 * and writes them back out through an XMLSerializer; the inner Unmarshaller is a state machine
 * that fills those same lists as element, attribute and text events arrive. Child objects are
 * built by spawning their own handlers, which return control here in a given state when they
 * finish. Class objects are loaded by name on first use and cached in static fields.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.lorleren.namespace.Dendritic;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The two lists are created lazily, so a fresh instance holds nulls until a getter or the
 * unmarshaller touches them; every serialize method treats a null list as size zero.
 */
public class DendriticImpl implements Dendritic, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject

{

    /**
     * Holds PathImpl children added during unmarshalling; written out as path elements only when
     * the segment list is empty.
     */
    protected ListImpl _Path;
    /**
     * Holds SegmentImpl children; written out as segment elements only when the path list is
     * empty.
     */
    protected ListImpl _Segment;
    /**
     * Resolved once during static initialisation through loadClass, which fills the
     * jaxbVersionClass cache as a side effect.
     */
    public final static Class version = (org.lorleren.namespace.impl.DendriticImpl.jaxbVersionClass == null) ? (org.lorleren.namespace.impl.DendriticImpl.jaxbVersionClass = loadClass("org.lorleren.namespace.impl.JAXBVersion")) : org.lorleren.namespace.impl.DendriticImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and shared by every instance afterwards.
     */
    private static Grammar schemaFragment;
    /**
     * Per-name Class caches filled by the ternary-plus-loadClass pattern at each use site, so each
     * name is looked up through Class.forName at most once while the cache stays set.
     */
    static Class jaxbVersionClass;
    static Class dendriticClass;
    static Class segmentImplClass;
    static Class pathImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the dendriticClass cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (dendriticClass == null)?(dendriticClass = loadClass("org.lorleren.namespace.Dendritic")):dendriticClass;
    }

    /**
     * Creates the backing list on first call so callers always get a non-null list; later calls
     * return the same instance.
     */
    protected ListImpl _getPath() {
        if (_Path == null) {
            _Path = new ListImpl(new ArrayList());
        }
        return _Path;
    }

    /**
     * Returns the live list, so items added by the caller are the ones serializeBody writes.
     */
    public List getPath() {
        return this._getPath();
    }

    protected ListImpl _getSegment() {
        if (_Segment == null) {
            _Segment = new ListImpl(new ArrayList());
        }
        return _Segment;
    }

    public List getSegment() {
        return this._getSegment();
    }

    /**
     * Each call makes a new handler bound to this instance, so unmarshalled children land in this
     * object's lists.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new org.lorleren.namespace.impl.DendriticImpl.Unmarshaller(context);
    }

    /**
     * Writes one full element per child: start tag, the child's namespace URIs, its attributes,
     * then its body. If both lists are non-empty, or both are empty, nothing is written. Example:
     * path size 2 and segment size 0 gives two path elements, one per item, in list order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_1 = ((_Path == null)? 0 :_Path.size());
        int idx_1 = 0;
        int len_2 = ((_Segment == null)? 0 :_Segment.size());
        if (((_Segment == null)? 0 :_Segment.size()) == 0) {
            if (((_Path == null)? 0 :_Path.size())>= 1) {
                while (idx_0!= len_1) {
                    context.startElement("http://www.lorleren.org/namespace", "path");
                    // Copies of idx_0 let the URI and attribute passes read the same item without
                    // moving the loop index; only the body call below advances idx_0, so each
                    // iteration handles exactly one item.
                    int idx_2 = idx_0;
                    context.childAsURIs(((JAXBObject) _Path.get(idx_2 ++)), "Path");
                    context.endNamespaceDecls();
                    int idx_3 = idx_0;
                    context.childAsAttributes(((JAXBObject) _Path.get(idx_3 ++)), "Path");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _Path.get(idx_0 ++)), "Path");
                    context.endElement();
                }
            }
        } else {
            // Reached only with a non-empty segment list; the inner check stops output when path
            // items exist too.
            if (((_Segment == null)? 0 :_Segment.size())>= 1) {
                if (((_Path == null)? 0 :_Path.size()) == 0) {
                    while (idx_1!= len_2) {
                        context.startElement("http://www.lorleren.org/namespace", "segment");
                        // Same copy-then-advance pattern as the path loop, with idx_1 advanced
                        // only by the body call.
                        int idx_5 = idx_1;
                        context.childAsURIs(((JAXBObject) _Segment.get(idx_5 ++)), "Segment");
                        context.endNamespaceDecls();
                        int idx_6 = idx_1;
                        context.childAsAttributes(((JAXBObject) _Segment.get(idx_6 ++)), "Segment");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _Segment.get(idx_1 ++)), "Segment");
                        context.endElement();
                    }
                }
            }
        }
    }

    /**
     * Follows the same branch structure as serializeBody but emits nothing here, because each
     * child's attributes are written inside its own element by serializeBody's childAsAttributes
     * call.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_1 = ((_Path == null)? 0 :_Path.size());
        int idx_1 = 0;
        int len_2 = ((_Segment == null)? 0 :_Segment.size());
        if (((_Segment == null)? 0 :_Segment.size()) == 0) {
            if (((_Path == null)? 0 :_Path.size())>= 1) {
                while (idx_0!= len_1) {
                    idx_0 += 1;
                }
            }
        } else {
            if (((_Segment == null)? 0 :_Segment.size())>= 1) {
                if (((_Path == null)? 0 :_Path.size()) == 0) {
                    while (idx_1!= len_2) {
                        idx_1 += 1;
                    }
                }
            }
        }
    }

    /**
     * Mirrors serializeAttributes: the loops only count through the items, since each child's
     * namespace URIs are declared inside its own element by serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_0 = 0;
        int len_1 = ((_Path == null)? 0 :_Path.size());
        int idx_1 = 0;
        int len_2 = ((_Segment == null)? 0 :_Segment.size());
        if (((_Segment == null)? 0 :_Segment.size()) == 0) {
            if (((_Path == null)? 0 :_Path.size())>= 1) {
                while (idx_0!= len_1) {
                    idx_0 += 1;
                }
            }
        } else {
            if (((_Segment == null)? 0 :_Segment.size())>= 1) {
                if (((_Path == null)? 0 :_Path.size()) == 0) {
                    while (idx_1!= len_2) {
                        idx_1 += 1;
                    }
                }
            }
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (dendriticClass == null)?(dendriticClass = loadClass("org.lorleren.namespace.Dendritic")):dendriticClass;
    }

    /**
     * The returned declaration checks instances against the cached schema fragment.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            // Deserialized only while the static field is null, so later validators reuse the same
            // Grammar.
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
     * surfaces as an Error at the first lookup that needs it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for a path or segment start tag; 4 is inside path; 5 is after a path child
     * returns; 1 is inside segment; 2 is after a segment child returns; 3 follows a closed path or
     * segment and either accepts another one or hands control back to the parent.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl

    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }

        /**
         * Lets a parent handler resume this one at a chosen state rather than the default set by
         * the base constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing DendriticImpl so the unmarshalling context attaches results to
         * that object.
         */
        public java.lang.Object owner() {
            return org.lorleren.namespace.impl.DendriticImpl.this;
        }

        /**
         * Local names and URIs are compared with ==, so a match needs the exact same String
         * instances as the literals, as with interned strings.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer : while (true) {
                switch (state) {
                    // Leaves the loop and falls through to the base class, which handles an
                    // element that is not allowed here.
                    case  2 :
                        break outer;
                    // Only the matching end tag is expected after a path child, so any start tag
                    // goes to the base class handling.
                    case  5 :
                        break;
                    case  0 :
                        // Pushes the path element's attributes so child handlers can read them,
                        // then waits for name or pointId.
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Each listed child name, and any other element below, spawns a
                        // SegmentImpl that resumes this handler in state 2; the named checks and
                        // the fallback do the same thing.
                        if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("parent" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("distal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("proximal" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("id" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _getSegment().add(((SegmentImpl) spawnChildFromEnterElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  4 :
                        // A name or pointId element starts a PathImpl child; on return the handler
                        // is in state 5, waiting for the closing path tag.
                        if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPath().add(((PathImpl) spawnChildFromEnterElement((pathImplClass == null)?(pathImplClass = loadClass("org.lorleren.namespace.impl.PathImpl")):pathImplClass, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            _getPath().add(((PathImpl) spawnChildFromEnterElement((pathImplClass == null)?(pathImplClass = loadClass("org.lorleren.namespace.impl.PathImpl")):pathImplClass, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // After one path or segment, another may follow; anything else ends this
                    // object and the event is replayed on the parent.
                    case  3 :
                        if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break outer;
                }
                break;
            }
            // Reached by break or break outer for events no state accepted.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags close path in state 5 or segment in state 2, pop the attributes pushed on
         * entry, and move to state 3.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  5 :
                    if (("path" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  1 :
                    // An end tag straight inside segment still creates a SegmentImpl child, so an
                    // empty segment element yields one child object.
                    _getSegment().add(((SegmentImpl) spawnChildFromLeaveElement((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname)));
                    return ;
                case  2 :
                    if (("segment" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // After a complete path or segment, an end tag belongs to the parent, so
                    // control reverts there.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Inside segment every attribute starts a SegmentImpl child; in state 3 the attribute is
         * passed back to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    _getSegment().add(((SegmentImpl) spawnChildFromEnterAttribute((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname)));
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Same routing as enterAttribute for the matching end-of-attribute event.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    _getSegment().add(((SegmentImpl) spawnChildFromLeaveAttribute((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, ___uri, ___local, ___qname)));
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text inside segment spawns a SegmentImpl child; in state 3 it goes to the parent; text
         * in any other state is ignored here.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        _getSegment().add(((SegmentImpl) spawnChildFromText((segmentImplClass == null)?(segmentImplClass = loadClass("org.lorleren.namespace.impl.SegmentImpl")):segmentImplClass, 2, value)));
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text, such as a value that cannot be converted,
                // are passed to the base handler rather than escaping as raw exceptions.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
