package edu.miridex.gui;

/**
 * Restricts which nodes a traversal visits.
 */
public interface TraversalRestriction
{
	/**
	 * Returns {@code false} if this {@code node} should be excluded from the
	 * traversal.
	 *
	 * @param node user object
	 * @return {@code true} if the node is traversable, {@code false} otherwise
	 */
	public boolean nodeIsTraversable (Object node);
}
