/*
 * Maps a record with an optional name, a list of integer point ids and an optional group between
 * XML and Java objects. serializeBody writes the three fields as child elements of one namespace
 * in that order. The nested Unmarshaller is a state machine driven by SAX events that fills the
 * same fields in the same order. The point-id list is created lazily and is shared by the getter,
 * the serializer and the unmarshaller. createRawValidator builds a grammar once and keeps it in a
 * static field for later calls.
 */
package org.lorleren.namespace.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.lorleren.namespace.PointIds;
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

public class PointIdsImpl implements PointIds, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

	/**
	 * Stays null until _getPointId runs; the serializers treat null as a list of length zero.
	 */
	protected ListImpl _PointId;
	protected String _Name;
	protected String _Group;
	public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
	/**
	 * Shared by all instances; set on the first createRawValidator call and reused after that.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return (org.lorleren.namespace.PointIds.class);
	}

	/**
	 * Creates the backing list on first access, so callers and the unmarshaller all append to one
	 * list; after any getPointId call the field is no longer null.
	 */
	protected ListImpl _getPointId() {
		if (_PointId == null) {
			_PointId = new ListImpl(new ArrayList());
		}
		return _PointId;
	}

	/**
	 * Returns the live list, not a copy, so a caller's add or remove changes what serializeBody
	 * writes.
	 */
	public List getPointId() {
		return this._getPointId();
	}

	public String getName() {
		return _Name;
	}

	public void setName(String value) {
		_Name = value;
	}

	public String getGroup() {
		return _Group;
	}

	public void setGroup(String value) {
		_Group = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new PointIdsImpl.Unmarshaller(context);
	}

	/**
	 * Child order is name, then one pointId element per list entry, then group; a null name or
	 * group is left out entirely.
	 */
	public void serializeBody(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_PointId) == null)?0 :_PointId.size();
		if (_Name!= null) {
			context.startElement("http://www.lorleren.org/namespace", "name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				// A conversion failure goes to Util.handlePrintConversionException and does not
				// stop the remaining elements.
				context.text(_Name, "Name");
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		while (idx!= len) {
			context.startElement("http://www.lorleren.org/namespace", "pointId");
			int idx_1 = idx;
			try {
				idx_1+= 1;
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endNamespaceDecls();
			int idx_2 = idx;
			try {
				idx_2+= 1;
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttributes();
			try {
				// idx++ both selects the entry and advances the loop, which ends when idx equals
				// len; BigInteger 42 prints as "42". An entry that is not a BigInteger throws
				// ClassCastException, which is passed to the handler.
				context.text(DatatypeConverter.printInteger(((BigInteger) _PointId.get(idx++))), "PointId");
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (_Group!= null) {
			context.startElement("http://www.lorleren.org/namespace", "group");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Group, "Group");
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
	}

	public void serializeAttributes(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_PointId) == null)?0 :_PointId.size();
		while (idx!= len) {
			try {
				idx += 1;
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
		}
	}

	public void serializeURIs(XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		int idx = 0;
		int len = ((_PointId) == null)?0 :_PointId.size();
		while (idx!= len) {
			try {
				idx += 1;
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
		}
	}

	public Class getPrimaryInterface() {
		return PRIMARY_INTERFACE_CLASS();
	}

	/**
	 * The grammar is deserialized only while schemaFragment is null; each call still wraps it in a
	 * new REDocumentDeclaration.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * state values: 0 start, 1 and 2 inside name, 3 after name, 4 and 5 inside a pointId, 6 after
	 * a pointId, 7 and 8 inside group, 9 done, where events are handed back to the parent handler.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----------");
		}

		/**
		 * Lets a caller start the machine at a chosen state instead of 0.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return PointIdsImpl.this;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			outer:
			while (true) {
				switch (state) {
					case  3 :
						// Names are compared by reference against literals, so a match depends on
						// the parser passing the same String instances.
						if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							return ;
						}
						break;
					case  6 :
						if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							return ;
						}
						if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 7;
							return ;
						}
						// Any other element after a pointId ends this object; the next loop pass
						// in state 9 hands the event to the parent.
						state = 9;
						continue outer;
					case  0 :
						if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						// name is optional: the same element is checked again in state 3 as a
						// pointId.
						state = 3;
						continue outer;
					case  9 :
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
				}
				// Reached when no case matched, for example state 3 with anything but pointId, so
				// at least one pointId must appear; the base class then deals with the element.
				break;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			outer:
			while (true) {
				switch (state) {
					// An end tag after the last pointId belongs to the enclosing element, so
					// control passes to the parent.
					case  6 :
						state = 9;
						continue outer;
					case  2 :
						if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.popAttributes();
							state = 3;
							return ;
						}
						break;
					// State 3 has no case here, so after this move the loop breaks and the base
					// class receives the end tag.
					case  0 :
						state = 3;
						continue outer;
					case  9 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
					case  8 :
						if (("group" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.popAttributes();
							state = 9;
							return ;
						}
						break;
					case  5 :
						if (("pointId" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break;
				}
				break;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		/**
		 * This type has no attributes; only the optional steps from states 0 and 6 are taken
		 * before the event goes to the parent or the base class.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  6 :
						state = 9;
						continue;
					case  0 :
						state = 3;
						continue;
					case  9 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
				}
				break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  6 :
						state = 9;
						continue;
					case  0 :
						state = 3;
						continue;
					case  9 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		public void handleText(String value)
			throws SAXException
		{
			// A RuntimeException raised while handling text is reported through
			// handleUnexpectedTextException.
			try {
				outer:
				while (true) {
					switch (state) {
						// Text inside name is stored as is, with no whitespace collapsing.
						case  1 :
							eatText3(value);
							state = 2;
							return ;
						case  6 :
							state = 9;
							continue outer;
						case  4 :
							eatText2(value);
							state = 5;
							return ;
						case  0 :
							state = 3;
							continue outer;
						case  9 :
							revertToParentFromText(value);
							return ;
						case  7 :
							eatText1(value);
							state = 8;
							return ;
					}
					break;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText3(String value)
			throws SAXException
		{
			try {
				_Name = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText1(String value)
			throws SAXException
		{
			try {
				_Group = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(String value)
			throws SAXException
		{
			try {
				// Whitespace is collapsed first, so " 42 " becomes BigInteger 42; text that is not
				// an integer throws, is reported through handleParseConversionException, and adds
				// nothing to the list.
				_getPointId().add(DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value)));
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
