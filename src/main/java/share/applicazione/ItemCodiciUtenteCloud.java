/*
 * Package declaration for a class that has no fields, constructors or methods.
 */
package share.applicazione;

public class ItemCodiciUtenteCloud {

}
