package uk.ac.ed.isodensity_surface_mapper;

import java.io.File;

/**
*StandAlone.java
* Creates a set of StandAlone views for MorphML.
*/
public class StandAlone {

    private Model model;
    private View view;
    private Controller controller;

    /** Creates a new instance of StandAlone */
    public StandAlone() {
        // create model
        model = new Model();

        // create view
        view = new View(model,View.STANDALONE_VIEW);

        // create controller
        controller = new Controller(model,view,View.STANDALONE_VIEW);
    }

    /** Creates a new instance of StandAlone with a morphology file */
    public StandAlone(File morph_file) {
        // Same order as BioBean: the listeners must exist before the file is loaded.
        this();
        model.getPopulation().openMorphologyFile(morph_file);
    }

    public static void main(String[] args) {
        // View's constructor makes the frame visible, so construction alone opens the window. The
        // arguments are not read.
        new StandAlone();
    }

}
