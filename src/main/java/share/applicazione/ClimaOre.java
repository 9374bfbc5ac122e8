package share.applicazione;

/**
 * A thermostat on its daily or weekly programme (modes 2 and 3): ClimaDettaglio's lines, whose mode
 * line names the programme.
 */
public class ClimaOre extends ClimaDettaglio {
}
