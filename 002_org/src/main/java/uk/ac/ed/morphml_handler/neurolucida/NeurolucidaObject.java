/*
 * Node of the parse tree NeurolucidaParser builds from a Neurolucida file. Each bracketed group
 * becomes one node whose type code records what kind of group it is. A node holds up to four
 * numbers, a quoted string, a label made of bare words, a list of property nodes and a list of
 * child nodes. The parser sets the type from a group's first token and may change it while
 * reading. Property nodes route strings and numbers differently, so the type in force at each add
 * call decides where the data goes.
 */
package uk.ac.ed.morphml_handler.neurolucida;

import java.util.ArrayList;

class NeurolucidaObject {

	/**
	 * types
	 */
	public final static int UNKNOWN = 0;
	/**
	 * The codes index the types array, so their order must match it.
	 */
	public final static int PROPERTY = 1;
	public final static int SET = 2;
	public final static int CONTOUR = 3;
	public final static int TREE = 4;
	public final static int SPINE = 5;
	public final static int NODE = 6;
	public final static int MARKER = 7;
	public final static int TEXT = 8;
	public final static int POINT = 9;
	public final static int SPLIT = 10;
	public final static int LABEL = 11;

	/**
	 * String types
	 */
	final static String types[] = {
			"unknown", "property", "set", "contour", "tree", "spine", "node",
			"marker", "text", "point", "split", "label"
	};

	/**
	 * Default constructor
	 */
	public NeurolucidaObject()
	{
		this( UNKNOWN );
	}

	/**
	 * @param type
	 */
	public NeurolucidaObject( int type )
	{
		this.type = type;
	}

	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @return the string
	 */
	public String getString()
	{
		return string;
	}

	/**
	 * @return the numbers
	 */
	public double[] getNumbers()
	{
		return numbers;
	}

	/**
	 * @return the number_of_numbers
	 */
	public int getNumberOfNumbers()
	{
		return number_of_numbers;
	}

	/**
	 * @param object
	 */
	public void addObject( NeurolucidaObject object )
	{

		if ( objects == null )
			objects = new ArrayList();
		// Adding any child or property turns a property node into a marker, since a plain property
		// such as (Axon) holds only words and numbers.
		objects.add( object );

		// if properties in closed paren then
		// become "marker"
		if ( type == PROPERTY )
			type = MARKER;

	}

	/**
	 * @return the objects
	 */
	public Object[] getSubObjects()
	{

		if ( objects != null )
			return objects.toArray();

		return null;

	}

	/**
	 * @return number of objects
	 */
	public int getNumberOfSubObjects()
	{

		if ( objects == null )
			return 0;

		return objects.size();

	}

	/**
	 * @param property
	 */
	public void addProperty( NeurolucidaObject property )
	{

		if ( properties == null )
			properties = new ArrayList();
		properties.add( property );

		// if properties in closed paren then
		// become "marker"
		if ( type == PROPERTY )
			type = MARKER;

	}

	/**
	 * @return the properties
	 */
	public Object[] getProperties()
	{

		if ( properties != null )
			return properties.toArray();

		return null;

	}

	/**
	 * @return number of properties
	 */
	public int getNumberOfProperties()
	{

		if ( properties == null )
			return 0;

		return properties.size();

	}

	/**
	 * @return type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param label
	 */
	public void addLabel( String label )
	{

		if ( this.label == null )
			this.label = label;
		else
			this.label += " " + label;

	}

	/**
	 * @param string
	 */
	public void addString( String string )
	{

		// For a property node, strings and numbers extend the label instead, so a value like (Name
		// "x") ends up in the label, where the handler reads it.
		if ( type == PROPERTY )
		{
			if ( label == null )
				label = string;
			else
				label += " " + string;
		}
		else
		{
			if ( this.string == null )
				this.string = string;
			else
				this.string += " " + string;
		}

	}

	/**
	 * @param number
	 */
	public void addNumber( double number )
	{

		if ( type == PROPERTY )
		{
			label += " " + number;
		}
		else
		{
			if ( numbers == null )
			{
				numbers = new double[4];
				number_of_numbers = 0;
			}

			// Only four numbers are kept (x, y, z, diameter). A fifth, as in (1 2 3 4 5), is
			// reported and dropped.
			if ( number_of_numbers <= 3 )
				numbers[number_of_numbers++] = number;
			else
				System.out.println( "neurolucida Handler Error: extra number " + number );
		}

	}

	/**
	 * @param type
	 */
	public void setType( int type )
	{
		this.type = type;
	}

	/**
	 * @return string
	 */
	public String toString()
	{

		// type is used as an array index, so it must be one of the codes above.
		String to_string = types[type];

		if ( numbers != null )
		{

			to_string += ",numbers=[" + numbers[0];
			for ( int i = 1; i < number_of_numbers; i++ )
				to_string += "," + numbers[i];
			to_string += "]";

		}

		if ( label != null )
			to_string += ",lable=" + label;

		if ( string != null )
			to_string += ",string=" + string;

		if ( properties != null )
			to_string += ",properties=" + properties.size();

		if ( objects != null )
			to_string += ",objects=" + objects.size();

		return to_string;

	}

	private String string = null;

	private String label = null;

	private ArrayList properties = null;

	private double numbers[];

	private int number_of_numbers;

	private ArrayList objects = null;

	/**
	 * type
	 */
	int type;

}
