package uk.ac.ed.morphml_handler.accustage;

/**<p>Title: Point</p>
 * <p>Description: A Point extends AccustageObject and represents a point.</p>
 */

class Point extends AccustageObject
{
	protected int number_of_vertexes;
	
	protected int[] vertexes = new int[4];

	public Point()
	{
		number_of_vertexes = 0;
	}
	
	/**<p>Description: Adds a number to this point.</p> 
	 * @param vertex_index The number to add.
	 */

	public void addNumber(double vertex_index)
	{
		// A point takes exactly four numbers, in the order type, size, colour, vertex; a fifth
		// throws ArrayIndexOutOfBoundsException.
		this.vertexes[number_of_vertexes] = (int)vertex_index;
		
		number_of_vertexes++;
	}
	
	/**<p>Description: Gets the type.</p> 
	 * @return The type.
	 */
	
	public int getType()
	{
		return this.vertexes[0];
	}
	
	/**<p>Description: Gets the size.</p> 
	 * @return The size.
	 */
	
	public int getSize()
	{
		return this.vertexes[1];
	}
	
	/**<p>Description: Gets the colour.</p> 
	 * @return The colour.
	 */
	
	public int getColour()
	{
		return this.vertexes[2];
	}
	
	/**<p>Description: Gets the vertex index.</p> 
	 * @return The vertex index.
	 */
	
	public int getVertex()
	{
		// Stays 0 when the line has fewer than four numbers.
		return this.vertexes[3];
	}

	/**<p>Description: To String for this point.</p> 
	 * @return The string to write.
	 */
	
	public String toString()
	{
		return "Point(" + vertexes[0] + ", " + vertexes[1] + ", " + vertexes[2] + ", " + vertexes[3] + ")";
	}
}
