package edu.miridex.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

/**
 * A focus list allows you to specify an arbitrary focus order for your
 * components on a UI.
 */
public class FocusList
        extends ArrayList<Component> {

    /**
     * Registers component <code>c</code> which is the parent of all components
     * in this list
     * @param c Container
     */
    public void register(Container c) {
        // Each call installs a new policy. The policy reads this list live, so later add or remove
        // calls take effect without registering again.
        c.setFocusTraversalPolicy(new FocusListTraversalPolicy());
    }

    /**
     * Inner class, so it walks the enclosing list's current contents on every request.
     */
    class FocusListTraversalPolicy
            extends FocusTraversalPolicy {

        /**
         * Returns the next enabled component in the list after aComponent,
         * wrapping around at the end. Returns aComponent if the list is empty
         * or no other component is enabled.
         * @param root Container
         * @param aComponent Component
         * @return Component
         */
        public Component getComponentAfter(Container root,
                                                                   Component aComponent) {
            if (FocusList.this.size() == 0) {
                return aComponent;
            }

            // A component not in the list gives -1, so the first increment starts the search at
            // index 0.
            int curIndex = FocusList.this.indexOf(aComponent);
            int left = FocusList.this.size();
            Component comp = null;
            // The loop ends at the first enabled entry, or on coming round to aComponent itself
            // (after one round when it is not in the list). In that case aComponent is returned
            // even if it is disabled.
            while (comp == null) {
                curIndex++;
                if (curIndex >= FocusList.this.size()) {
                    curIndex = 0;
                }
                Component obj = FocusList.this.get(curIndex);
                // The comparison is by identity, not equals.
                if (obj == aComponent || left-- == 0) {
                    comp = aComponent;
                }
                else if (obj.isEnabled()) {
                    comp = obj;
                }
            }

            return comp;
        }

        /**
         * Returns the previous enabled component in the list before
         * aComponent, wrapping around at the start. Returns aComponent if the
         * list is empty or no other component is enabled.
         * @param root The root Container which is serving as the FocusCycleRoot
         * for this FocusTraversalPolicy, and which has aComponent as one of its
         * descendants.
         * @param aComponent The component that currently has the focus.
         * @return Component that should receive the focus before aComponent
         */
        public Component getComponentBefore(Container root,
                                                                    Component aComponent) {
            if (FocusList.this.size() == 0) {
                return aComponent;
            }

            // A component not in the list gives -1, and the first decrement wraps to the last
            // index.
            int curIndex = FocusList.this.indexOf(aComponent);
            int left = FocusList.this.size();
            Component comp = null;
            while (comp == null) {
                curIndex--;
                if (curIndex < 0) {
                    curIndex = FocusList.this.size() - 1;
                }
                Component obj = FocusList.this.get(curIndex);
                if (obj == aComponent || left-- == 0) {
                    comp = aComponent;
                }
                else if (obj.isEnabled()) {
                    comp = obj;
                }
            }

            return comp;
        }

        /**
         * Returns the default Component in the FocusCycle, which is the
         * first component in the sequence.
         * @param focusCycleRoot .
         * @return Component that should receive the focus first
         */
        public Component getDefaultComponent(Container focusCycleRoot) {
            // The default component is the same as the first enabled one.
            return getFirstComponent(focusCycleRoot);
        }

        /**
         * Returns the first enabled Component in the sequence. It returns null
         * only if the list is empty.
         * @param focusCycleRoot .
         * @return Component that should receive the focus first
         */
        public Component getFirstComponent(Container focusCycleRoot) {
            if (FocusList.this.size() == 0) {
                return null;
            }
            // The search starts from the last entry so that the wrap lands on index 0 first. For
            // [a, b, c] this gives a, or b when a is disabled.
            return getComponentAfter(focusCycleRoot,
                                     FocusList.this.get(FocusList.this.size() - 1));
        }

        /**
         * Returns the last enabled Component in the sequence. It returns null
         * only if the list is empty.
         * @param focusCycleRoot .
         * @return Component that should receive the focus last
         */
        public Component getLastComponent(Container focusCycleRoot) {
            // This steps backward from the first enabled entry and wraps to the end. For [a, b, c]
            // with all enabled it gives c. With an empty list the null from getFirstComponent is
            // passed through and returned.
            return getComponentBefore(focusCycleRoot,
                                      getFirstComponent(focusCycleRoot));
        }
    }
}
