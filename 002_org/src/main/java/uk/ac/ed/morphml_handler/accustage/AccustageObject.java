package uk.ac.ed.morphml_handler.accustage;

/**<p>Title: AccustageObject</p>
 * <p>Description: A generic Accustage object.</p>
 */

class AccustageObject
{
	/**<p>Description: Constructor.</p> 
	 */
	
	public AccustageObject()
	{
	}

	/**<p>Description: Adds a number.</p> 
	 * @param number The number to add.
	 */
	
	public void addNumber(double number)
	{
	}
	
	/**<p>Description: Adds a string.</p> 
	 * @param string The string to add.
	 */
	
	public void addString(String string)
	{
	}
}
