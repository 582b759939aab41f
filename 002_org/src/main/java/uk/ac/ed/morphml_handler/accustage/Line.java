package uk.ac.ed.morphml_handler.accustage;

import java.util.ArrayList;

/**<p>Title: Line</p>
 * <p>Description: A line extends AccustageObject and represents a line.</p>
 */

class Line extends AccustageObject
{
	protected int number_of_vertexes;
	
	protected ArrayList vertexes = new ArrayList();

	public Line()
	{
		number_of_vertexes = 0;
	}
	
	/**<p>Description: Adds a number to this line.</p> 
	 * @param point_index The number to add.
	 */
	
	public void addNumber(double point_index)
	{
		// Every number is kept, including the three leading ones that buildMorphology skips;
		// fractions are truncated toward zero.
		vertexes.add(new Integer((int)point_index));
		
		number_of_vertexes++;
	}
	
	/**<p>Description: Gets the vertex index.</p> 
	 * @param index The index.
	 * @return The index of the vertex.
	 */
	
	public int getVertex(int index)
	{
		// index counts from 0 over all numbers of the line, not from the first vertex.
		return ((Integer) vertexes.get(index)).intValue();
	}
	
	/**<p>Description: To String for this line.</p> 
	 * @return The string to write.
	 */
	
	public String toString()
	{
		String to_string = new String("Line ");
		
		for (int i = 0; i < number_of_vertexes; i++)
		{
			to_string += vertexes.get(i) + ", "; 
		}
		
		to_string += ")";
		
		return to_string;
	}
}
