package uk.ac.ed.morphml_handler.accustage;

/**<p>Title: Vertex</p>
 * <p>Description: A Vertex extends AccustageObject and represents a single vertex.</p>
 */

class Vertex extends AccustageObject
{
	protected int number_of_coordinates;
	
	protected double[] coordinates = new double[2];

	public Vertex()
	{
		number_of_coordinates = 0;
	}
	
	/**<p>Description: Adds a number to this vertex.</p> 
	 * @param number The number to add.
	 */

	public void addNumber(double number)
	{
		// Only x and y are stored; a third number on a "v" line throws
		// ArrayIndexOutOfBoundsException, which readStream turns into a null result.
		this.coordinates[number_of_coordinates] = number;
		
		number_of_coordinates++;
	}

	/**<p>Description: To String for this vertex.</p> 
	 * @return The string to write.
	 */
	
	public String toString()
	{
		return "Vertex(" + coordinates[0] + ", " + coordinates[1] + ")";
	}
}
